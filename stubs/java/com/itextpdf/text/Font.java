// Stand-in for iText's Font (iText is AGPL, not used): an OpenPDF Font on the wrapped BaseFont.
package com.itextpdf.text;

import com.itextpdf.text.pdf.BaseFont;

public class Font extends com.lowagie.text.Font {
    public Font(BaseFont bf, float size, int style) {
        super(bf.getBase(), size, style);
    }
}
