// Stand-in for iText's PageSize (iText is AGPL, not used): OpenPDF's page sizes.
package com.itextpdf.text;

import com.lowagie.text.Rectangle;

public class PageSize {
    public static final Rectangle A4 = com.lowagie.text.PageSize.A4;
}
