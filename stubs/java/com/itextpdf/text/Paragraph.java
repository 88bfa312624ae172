// Stand-in for iText's Paragraph (iText is AGPL, not used): OpenPDF's Paragraph.
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {
    public Paragraph(String string) {
        super(string);
    }

    public Paragraph(String string, Font font) {
        super(string, font);
    }
}
