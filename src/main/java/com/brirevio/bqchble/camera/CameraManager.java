/*
 * Wraps one android.hardware.Camera for barcode scanning: init stores a single instance that get
 * returns afterwards (null until init), and openDriver opens the camera and binds its preview to a
 * surface. startPreview and stopPreview track a previewing flag that the frame calls check.
 * requestPreviewFrame hands one frame per call to a Handler, so a decode loop must ask again for
 * each next frame. The expected order is init, openDriver, startPreview and then frame requests,
 * with closeDriver releasing the camera; the frame and flash calls do nothing or return false
 * while the camera is closed.
 */
package com.brirevio.bqchble.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机：打开/关闭相机、预览、取一帧预览数据、闪光灯。
 * 由 CaptureActivity 用 init 初始化，之后用 get 取得同一个实例。
 */
public final class CameraManager {
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;

    /**
     * Only the first call creates the instance; later calls keep the first context.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * 打开相机并把预览显示到 holder
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none, which is turned into an IOException here.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        // This runs on every call, so calling again with a new holder moves the preview onto that
        // surface while reusing the camera that is already open.
        camera.setPreviewDisplay(holder);
        if (isPortrait()) {
            // 相机传感器是横向的，竖屏时预览转 90 度
            camera.setDisplayOrientation(90);
        }
        // Continuous focus is set only when supported; otherwise the camera keeps its default
        // focus mode and the parameters are not written back.
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // Preview is stopped first so that previewing is false and a reopened camera starts
            // from a clean flag.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        // The previewing flag makes repeated calls harmless: only the first one starts the
        // preview.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback drops a frame request that is still pending, so no
            // frame reaches a handler after preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览数据，发给 handler：what 为 message，arg1/arg2 为宽高，obj 为 YUV 数据
     */
    public void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            // A one-shot callback fires for a single frame and is then removed; for example, a
            // 1280x720 preview sends message with arg1 1280, arg2 720 and obj the raw frame bytes.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /**
     * 开关闪光灯，相机未打开或不支持时返回 false
     */
    public boolean setFlashLight(boolean open) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return false;
        }
        // false switches the torch off; once torch mode is supported the call returns true either
        // way.
        parameters.setFlashMode(open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        return true;
    }

    public boolean isPortrait() {
        // Read on each call, so it follows the current orientation rather than the one at init.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
