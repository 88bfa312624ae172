// Stand-in for PdfiumAndroid's PdfDocument (native renderer, not rebuilt): the opened file, read by
// OpenPDF's PdfReader.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import com.lowagie.text.pdf.PdfReader;

public class PdfDocument {
    final PdfReader reader;
    final ParcelFileDescriptor fd;

    PdfDocument(PdfReader reader, ParcelFileDescriptor fd) {
        this.reader = reader;
        this.fd = fd;
    }
}
