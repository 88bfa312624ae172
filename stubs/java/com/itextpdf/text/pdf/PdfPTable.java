// Stand-in for iText's PdfPTable (iText is AGPL, not used): OpenPDF's PdfPTable.
package com.itextpdf.text.pdf;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable {
    public PdfPTable(int numColumns) {
        super(numColumns);
    }
}
