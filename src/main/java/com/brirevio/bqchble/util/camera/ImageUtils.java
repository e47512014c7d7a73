/*
 * Post-capture helpers: rotating a bitmap by any angle into a new bitmap, and writing a bitmap to
 * a path as JPEG at quality 100.
 */
package com.brirevio.bqchble.util.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照后的图片处理
 */
public class ImageUtils {

	/**
	 * 旋转图片
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// For 90 or 270 degrees the new bitmap has width and height swapped, e.g. 640x480 becomes
		// 480x640.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 保存为JPEG
	 */
	public static void saveMyBitmap(String path, Bitmap bitmap) throws IOException {
		FileOutputStream out = new FileOutputStream(new File(path));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}
}
