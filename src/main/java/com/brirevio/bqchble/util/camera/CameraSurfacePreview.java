/*
 * SurfaceView preview that follows its surface lifecycle: surfaceCreated opens the default camera,
 * rotates the display 90 degrees and binds it to the holder, surfaceChanged restarts the preview,
 * and surfaceDestroyed stops and releases the camera. takePicture only acts while the camera is
 * open, which is between creation and destruction of the surface.
 */
package com.brirevio.bqchble.util.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brirevio.log.LogUtil;

import java.io.IOException;

/**
 * 相机预览：surface创建时打开后置相机，销毁时释放
 */
@SuppressWarnings("deprecation")
public class CameraSurfacePreview extends SurfaceView implements SurfaceHolder.Callback {
	private static final String TAG = "CameraSurfacePreview";
	private SurfaceHolder mHolder;
	private Camera mCamera;

	public CameraSurfacePreview(Context context) {
		super(context);
		mHolder = getHolder();
		mHolder.addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera = Camera.open();
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(holder);
		} catch (Exception e) {
			LogUtil.d(TAG, "Error opening camera: " + e.getMessage());
			// On failure the camera is released and set to null, so surfaceChanged and takePicture
			// then do nothing.
			releaseCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (mCamera == null || mHolder.getSurface() == null) {
			return;
		}
		try {
			// The preview is stopped before it is rebound because it may still be running from an
			// earlier size change.
			mCamera.stopPreview();
		} catch (Exception e) {
		}
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (IOException e) {
			LogUtil.d(TAG, "Error starting camera preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	/**
	 * 拍照，结果交给callback
	 */
	public void takePicture(Camera.PictureCallback callback) {
		if (mCamera != null) {
			mCamera.takePicture(null, null, callback);
		}
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
}
