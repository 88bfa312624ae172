// Stand-in for PdfiumAndroid's PdfiumCore (native renderer, not rebuilt): page count and page sizes
// (in points) come from OpenPDF's PdfReader; rendering paints the page area white.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.ParcelFileDescriptor;

import com.lowagie.text.pdf.PdfReader;

import java.io.FileInputStream;
import java.io.IOException;

public class PdfiumCore {

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return new PdfDocument(new PdfReader(new FileInputStream(fd.getFileDescriptor())), fd);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.reader.getNumberOfPages();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    /**
     * This gives points, not pixels; Pdfium's getPageWidth and getPageHeight scale by the screen
     * dpi, and only getPageWidthPoint and getPageHeightPoint give points.
     */
    public int getPageWidth(PdfDocument doc, int index) {
        return (int) doc.reader.getPageSizeWithRotation(index + 1).getWidth();
    }

    public int getPageHeight(PdfDocument doc, int index) {
        return (int) doc.reader.getPageSizeWithRotation(index + 1).getHeight();
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(startX, startY, startX + drawSizeX, startY + drawSizeY, white);
    }

    public void closeDocument(PdfDocument doc) {
        doc.reader.close();
        try {
            doc.fd.close();
        } catch (IOException ignored) {
        }
    }
}
