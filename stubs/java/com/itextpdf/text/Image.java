// Stand-in for iText's Image (iText is AGPL, not used): a copy of the image OpenPDF reads from a file.
package com.itextpdf.text;

import java.io.IOException;

public class Image extends com.lowagie.text.Image {
    private Image(com.lowagie.text.Image image) {
        super(image);
    }

    public static Image getInstance(String filename) throws DocumentException, IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(filename));
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
