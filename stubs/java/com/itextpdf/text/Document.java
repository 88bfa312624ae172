// Stand-in for iText's com.itextpdf.text.Document (iText is AGPL, not used): an OpenPDF Document whose
// add reports failures as this package's DocumentException.
package com.itextpdf.text;

import com.lowagie.text.Rectangle;

public class Document extends com.lowagie.text.Document {

    public Document(Rectangle pageSize, float marginLeft, float marginRight, float marginTop, float marginBottom) {
        super(pageSize, marginLeft, marginRight, marginTop, marginBottom);
    }

    @Override
    public boolean add(com.lowagie.text.Element element) throws DocumentException {
        try {
            return super.add(element);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
