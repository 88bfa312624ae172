// Stand-in for iText's BaseFont (iText is AGPL, not used): holds the font that OpenPDF's BaseFont loads.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;

import java.io.IOException;

public class BaseFont {
    public static final String IDENTITY_H = com.lowagie.text.pdf.BaseFont.IDENTITY_H;
    private final com.lowagie.text.pdf.BaseFont base;

    private BaseFont(com.lowagie.text.pdf.BaseFont base) {
        this.base = base;
    }

    public static BaseFont createFont(String name, String encoding, boolean embedded) throws DocumentException, IOException {
        try {
            return new BaseFont(com.lowagie.text.pdf.BaseFont.createFont(name, encoding, embedded));
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    /**
     * iText's BaseFont has no getBase; this stub hands OpenPDF's loaded font to Font.
     */
    public com.lowagie.text.pdf.BaseFont getBase() {
        return base;
    }
}
