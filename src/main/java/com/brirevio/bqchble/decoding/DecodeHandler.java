/*
 * Decodes camera frames on whatever thread owns this handler's Looper. A DECODE message carries a
 * luminance frame: the byte array in obj, the width in arg1 and the height in arg2. The frame is
 * turned 90 degrees when rotate is set, wrapped as a zxing luminance source, binarized and passed
 * to one reused MultiFormatReader. The outcome goes back to resultHandler as DECODE_FAILED, or as
 * DECODE_SUCCEEDED with the Result and a thumbnail bitmap. QUIT stops the looper, which ends this
 * handler's message loop.
 */
package com.brirevio.bqchble.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * 在解码线程里用 zxing 解析一帧预览数据，结果发回 CaptureActivityHandler
 */
final class DecodeHandler extends Handler {
    private final Handler resultHandler;
    /**
     * One reader is reused for every frame; it is only touched from this handler's thread, inside
     * handleMessage.
     */
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private final boolean rotate;

    /**
     * @param rotate 竖屏时为 true：预览帧是横向的，解码前转 90 度，竖屏里横放的条码才能识别
     */
    DecodeHandler(Looper looper, Handler resultHandler, Map<DecodeHintType, Object> hints, boolean rotate) {
        super(looper);
        this.resultHandler = resultHandler;
        this.rotate = rotate;
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == CaptureActivityHandler.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == CaptureActivityHandler.QUIT) {
            getLooper().quit();
        }
    }

    /**
     * Expects data to start with at least width*height luminance bytes, one per pixel, row by row;
     * only those bytes are read.
     */
    private void decode(byte[] data, int width, int height) {
        if (rotate) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Source pixel (x, y) goes to row x, column height-1-y of an image that is
                    // height pixels wide. For example, with width 4 and height 2, pixel (0,0)
                    // lands at index 1 and pixel (3,1) lands at index 6.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            // Width and height are swapped so the luminance source describes the rotated image
            // rather than the original frame.
            int tmp = width;
            width = height;
            height = tmp;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result rawResult = null;
        try {
            // decodeWithState uses the hints set in the constructor instead of resetting them on
            // every call.
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // 这一帧没有识别到
        } finally {
            // This is in finally so the reader is cleared after both a hit and a miss, and nothing
            // from one frame carries into the next.
            multiFormatReader.reset();
        }
        if (rawResult == null) {
            Message.obtain(resultHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
            return;
        }
        Message message = Message.obtain(resultHandler, CaptureActivityHandler.DECODE_SUCCEEDED, rawResult);
        Bundle bundle = new Bundle();
        // The thumbnail comes from the same source that was decoded, so it is already rotated when
        // rotate is set.
        bundle.putParcelable(CaptureActivityHandler.BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
                source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
        message.setData(bundle);
        message.sendToTarget();
    }
}
