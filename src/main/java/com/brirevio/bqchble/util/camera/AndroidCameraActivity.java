/*
 * Runs a capture screen. onCreate puts a CameraSurfacePreview into the preview frame and wires the
 * three buttons to onClick. Tapping the capture image disables and hides it, shows the
 * confirm/cancel layout and asks the preview to take a picture with this activity as the callback.
 * onPictureTaken stores the camera and writes the JPEG to a timestamped file in the public
 * Pictures directory, then decodes it and passes it through ImageUtils with a 90-degree rotation.
 * ImageUtils saves the result to the same path. Confirm returns that path to the caller; cancel
 * restarts the preview. Both depend on the fields that the callback fills in.
 */
package com.brirevio.bqchble.util.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.log.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AndroidCameraActivity extends Activity implements View.OnClickListener,
		Camera.PictureCallback {
	private CameraSurfacePreview mCameraSurPreview = null;
	private ImageView img_capture = null;
	private String TAG = "Mirko";
	private File pictureFile;
	private Camera camera;
	private TextView bt_suer;
	private TextView bt_cancel;
	private RelativeLayout layout_camera;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_camera);

		mCameraSurPreview = new CameraSurfacePreview(this);
		FrameLayout preview = findViewById(R.id.camera_preview);
		preview.addView(mCameraSurPreview);

		img_capture = findViewById(R.id.img_capture);

		bt_suer = findViewById(R.id.bt_suer);
		bt_cancel = findViewById(R.id.bt_cancel);
		layout_camera = findViewById(R.id.layout_camera);

		img_capture.setOnClickListener(this);
		bt_suer.setOnClickListener(this);
		bt_cancel.setOnClickListener(this);
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// The camera is kept so cancel can restart the preview, which stops after a picture is
		// taken.
		this.camera = camera;
		pictureFile = getOutputMediaFile();
		if (pictureFile == null) {
			LogUtil.d(TAG,
					"Error creating media file, check storage permissions: ");
			return;
		}

		try {
			// The raw bytes are written first because the rotation step decodes from the file, not
			// from the byte array; finally closes the stream even if the write fails.
			FileOutputStream fos = new FileOutputStream(pictureFile);
			try {
				fos.write(data);
			} finally {
				fos.close();
			}

			Bitmap bitmap = BitmapFactory.decodeFile(pictureFile
					.getAbsolutePath());
			// The rotated bitmap is saved to the same path, so the file handed back on confirm is
			// the processed one.
			Bitmap bitmap2 = ImageUtils.rotaingImageView(90, bitmap);

			ImageUtils.saveMyBitmap(pictureFile.getAbsolutePath(), bitmap2);
		} catch (FileNotFoundException e) {
			LogUtil.d(TAG, "File not found: " + e.getMessage());
		} catch (IOException e) {
			LogUtil.d(TAG, "Error accessing file: " + e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_suer:
			// Confirm does nothing until a picture has been taken and pictureFile is set.
			if (pictureFile != null) {
				Intent intent = new Intent();
				intent.putExtra("imagepath", pictureFile.getAbsolutePath());
				// The result code is 1, not RESULT_OK, so the calling activity must check for 1
				// and read the "imagepath" extra.
				setResult(1, intent);
				finish();
			}
			break;
		case R.id.img_capture:
			// Disabling the capture image prevents a second takePicture call while one is still
			// pending.
			img_capture.setEnabled(false);
			mCameraSurPreview.takePicture(AndroidCameraActivity.this);
			layout_camera.setVisibility(View.VISIBLE);
			img_capture.setVisibility(View.GONE);
			break;
		case R.id.bt_cancel:
			// camera is null until the first onPictureTaken, so cancel has no effect before a
			// shot.
			if (camera != null) {
				camera.startPreview();
				img_capture.setEnabled(true);

				img_capture.setVisibility(View.VISIBLE);
				layout_camera.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	private File getOutputMediaFile() {
		File mediaStorageDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		return new File(mediaStorageDir, timeStamp + ".jpg");
	}
}
