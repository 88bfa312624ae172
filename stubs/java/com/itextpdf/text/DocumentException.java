// Stand-in for iText's DocumentException (iText is AGPL, not used): wraps OpenPDF's DocumentException.
package com.itextpdf.text;

public class DocumentException extends com.lowagie.text.DocumentException {
    public DocumentException(Exception ex) {
        super(ex);
    }
}
