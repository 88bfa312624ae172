// Stand-in for iText's Element (iText is AGPL, not used): OpenPDF's Element with its alignment constants.
package com.itextpdf.text;

public interface Element extends com.lowagie.text.Element {
}
