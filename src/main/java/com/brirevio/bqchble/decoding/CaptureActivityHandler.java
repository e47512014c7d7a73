/*
 * Drives the scan loop on the main thread: the constructor builds the decode hints, starts a
 * decode thread with its own DecodeHandler and requests the first preview frame. Frames go to
 * DecodeHandler as DECODE messages, and results come back here as DECODE_SUCCEEDED or
 * DECODE_FAILED. A failure asks for the next frame; a success calls handleDecode and, if the
 * activity is still open, restarts scanning two seconds later. The state field gates this loop,
 * and quitSynchronously sets it to DONE so late messages are ignored.
 */
package com.brirevio.bqchble.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.brirevio.bqchble.camera.CameraManager;
import com.brirevio.bqchble.ui.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码页面的主线程 Handler：开始预览，把预览帧交给解码线程，
 * 识别成功后回调 CaptureActivity.handleDecode，失败则取下一帧。
 * 页面没有关闭（结果不是 17 位 VIN）时，隔一会儿重新开始识别。
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * DECODE and QUIT are sent to the decode-thread handler; the other codes come back to this
     * handler.
     */
    static final int DECODE = 1;
    static final int QUIT = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;
    private static final int RESTART_PREVIEW = 5;
    static final String BARCODE_BITMAP = "barcode_bitmap";
    private static final long RESTART_DELAY_MS = 2000L;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity activity;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    private State state;

    /**
     * @param decodeFormats 要识别的格式，null 时识别 zxing 支持的全部格式
     * @param characterSet  字符集，可以为 null
     */
    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper, so handleDecode and drawViewfinder run on the UI thread
        // whatever thread builds this handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // TRY_HARDER is added unconditionally, which trades decode speed for accuracy.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        decodeThread = new HandlerThread("DecodeThread");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, hints, CameraManager.get().isPortrait());

        // Starting in SUCCESS lets restartPreviewAndDecode pass its state check and request the
        // first frame.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (state == State.DONE) {
            return;
        }
        switch (message.what) {
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                Bitmap barcode = message.getData().getParcelable(BARCODE_BITMAP);
                activity.handleDecode((Result) message.obj, barcode);
                // A finishing activity gets no restart, so no more frames are requested once it
                // closes.
                if (!activity.isFinishing()) {
                    sendEmptyMessageDelayed(RESTART_PREVIEW, RESTART_DELAY_MS);
                }
                break;
            case DECODE_FAILED:
                // 这一帧没识别到，继续取下一帧
                state = State.PREVIEW;
                CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                break;
            case RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
        }
    }

    /**
     * 停止预览和解码线程，页面暂停时调用
     */
    public void quitSynchronously() {
        // Set to DONE first, so handleMessage ignores anything that arrives during shutdown.
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message.obtain(decodeHandler, QUIT).sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to end, then carries on even if it has
            // not.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops queued results and the delayed restart, so a paused page does not start scanning
        // again two seconds later.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(RESTART_PREVIEW);
    }

    private void restartPreviewAndDecode() {
        // This acts only after a success or at construction, so a restart message that arrives
        // while a frame is being decoded does not request a second one.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
            activity.drawViewfinder();
        }
    }
}
