/*
 * Builds the PDF save folder once, when the class loads, from the external storage root.
 */
package com.MelneRel.wholesale.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where receipts are saved as PDF before they go to the network A4 printer.
 */
public class PdfUtils {
    public static final String ADDRESS = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wholesale" + File.separator + "pdf";
}
