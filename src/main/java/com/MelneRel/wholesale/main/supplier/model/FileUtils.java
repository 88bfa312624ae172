package com.MelneRel.wholesale.main.supplier.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
	Context context;
	public FileUtils(Context con) {
		this.context=con;

	}

	public FileUtils() {
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG under /sdcard/Melnerel/ and does nothing when
	 * the bitmap is null.
	 */
	public void savaBitmap(String filePath, Bitmap bitmap) throws IOException {
		if (bitmap != null) {
			File file = new File("/sdcard/Melnerel/");
			// The current yyyyMMdd date is stored in the singleton only when the folder has to be
			// created.
			if (!file.exists()) {
				file.mkdir();
				Date date =new Date();
				SimpleDateFormat  sf  =new SimpleDateFormat("yyyyMMdd");
				String time = sf.format(date);
				imageBitMap.geImage().setUrlPicure(time);
			}
			// A null or empty filePath skips writing, though the folder may still have been
			// created.
			if (filePath == null || filePath.equals("")) {
			} else {
				// Removing dots, slashes and colons turns a path or URL into a single file name.
				// For example, "a/b.png" becomes "abpng.jpg".
				String s = (filePath).replace(".","").replace("/","");
				String ss = s.replace(":","").replace("//","");
				File file1 = new File("/sdcard/Melnerel/" + ss + ".jpg");  //将要保存图片的路径
				FileOutputStream fos = new FileOutputStream(file1);
				bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
				fos.flush();
				fos.close();
			}
		}
	}



	/**
	 * filePath is relative to /sdcard/Melnerel/, and decodeFile returns null if the file
	 * cannot be decoded.
	 */
	public Bitmap getBitmap(String filePath) {
		return  BitmapFactory.decodeFile("/sdcard/Melnerel/"+filePath);
	}
	public boolean isFileExists(String path) {
		return new File("/sdcard/Melnerel/"+path).exists();
	}
}
