// Stand-in for iText's PdfPCell (iText is AGPL, not used): OpenPDF's PdfPCell.
package com.itextpdf.text.pdf;

import com.lowagie.text.Phrase;

public class PdfPCell extends com.lowagie.text.pdf.PdfPCell {
    public PdfPCell(Phrase phrase) {
        super(phrase);
    }
}
