/*
 * Prepares camera or gallery pictures. It reads EXIF rotation from a path, decodes a Uri in two
 * passes with power-of-two subsampling so the longest side stays within MAX_SIZE, and rotates a
 * bitmap. It also picks a target file for a Uri and writes a bitmap as JPEG at quality 90.
 * Failures come back as 0 or null rather than exceptions, and streams are closed quietly.
 */
package com.brirevio.bqchble.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照/相册图片处理
 */
public class PhotoUtils {
    /**
     * 读取后的图片最长边不超过这个值
     */
    private static final int MAX_SIZE = 1280;

    /**
     * 读取图片的旋转角度(EXIF)，读不到为0
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag defaults to normal and gives 0; mirrored orientations also fall
            // through to 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable path, is treated as no rotation.
            return 0;
        }
    }

    /**
     * 按Uri读取图片(按比例缩小)，失败返回null
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        InputStream input = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes bounds only, filling outWidth and outHeight without
            // allocating pixels. That stream is consumed, so it is closed here and reopened for
            // the real decode.
            options.inJustDecodeBounds = true;
            input = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(input, null, options);
            closeQuietly(input);

            int sampleSize = 1;
            int longest = Math.max(options.outWidth, options.outHeight);
            // Example: a 4000x3000 image gives longest 4000; 4000, then 2000, then 1000 at
            // sampleSize 4, which is within 1280, so the output is about 1000x750. If bounds
            // decoding failed, outWidth is -1 and the loop does not run.
            while (longest / sampleSize > MAX_SIZE) {
                sampleSize *= 2;
            }
            // Fresh Options so inJustDecodeBounds is false and only inSampleSize carries over.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            input = resolver.openInputStream(uri);
            return BitmapFactory.decodeStream(input, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the second stream, or nothing if opening it failed; the first stream was
            // already closed.
            closeQuietly(input);
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // A null bitmap or a zero angle returns the same object, so callers cannot assume a new
        // bitmap.
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The filter flag smooths the rotated pixels; the input bitmap is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Uri对应的文件：file://直接用该文件，其它(相册content://)在缓存目录新建一个文件
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        // External cache is preferred; getExternalCacheDir returns null when external storage is
        // unavailable, so the internal cache is the fallback.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Names use a millisecond timestamp, so two calls in the same millisecond return the same
        // file.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 把图片以JPEG写入文件并返回该文件，失败返回null
     */
    public static File saveBitmapFile(Bitmap bitmap, File file) {
        BufferedOutputStream bos = null;
        try {
            File parent = file.getParentFile();
            // Missing parent directories are created before the output stream is opened.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(bos);
        }
        return file;
    }

    /**
     * Swallows close errors, so cleanup in finally never replaces the method's result.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
