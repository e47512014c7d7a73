/*
 * Scans barcodes with the camera and forwards a 17-character result as a VIN to MyCarActivity.
 * onResume opens the camera at once if the preview surface already exists, and otherwise waits for
 * surfaceCreated. initCamera then creates the CaptureActivityHandler, and decoded results come
 * back through handleDecode. onPause stops the handler and closes the camera driver, so each
 * resume starts again, while the beep player and inactivity timer live until onDestroy.
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.camera.CameraManager;
import com.brirevio.bqchble.decoding.CaptureActivityHandler;
import com.brirevio.bqchble.decoding.InactivityTimer;
import com.brirevio.bqchble.decoding.ViewfinderView;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.ToastUtils;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    TextView tv_title;
    TextView tv_value;
    TextView text_inputPin;
    ImageButton bt_back;
    RelativeLayout layout_title1;
    ViewfinderView viewfinderView;
    SurfaceView surfaceView;
    /**
     * Holds the torch state last set successfully; it flips only after setFlashLight reports
     * success.
     */
    private boolean isflash = false;

    private CaptureActivityHandler handler;
    /**
     * True between surfaceCreated and surfaceDestroyed; NextScan uses it to choose between opening
     * the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    /**
     * Used for both channels of the beep player.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    private static final long VIBRATE_DURATION = 200L;

    private String scanResult;

    @Override
    public int getContentView() {
        return R.layout.zxing_capture;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("添加车辆");
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_value.setTypeface(BqchBleApplication.typeface);
        text_inputPin.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        // CameraManager must be initialised here because NextScan, run from onResume, and onPause
        // both call CameraManager.get().
        CameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        if (!cameraIsCanUse()) {
            ToastUtils.show("请到“设置”开启拍照权限");
        }
    }

    /**
     * 判断相机权限
     */
    public boolean cameraIsCanUse() {
        // Probes access by opening the camera and writing its own parameters back. Any exception,
        // such as a refused permission or a camera already in use, yields false. A camera that did
        // open is released again so CameraManager can open it later. A failure while releasing is
        // only logged and does not change the result.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;

    }

    @Override
    public void onClick(View view) {
        // Rapid repeated clicks are dropped here before any branch runs.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_back://返回
                finish();
                break;
            case R.id.text_flashlight://闪光灯
                try {
                    // Requests the opposite of the current state; on a false return the toast is
                    // shown and isflash keeps its old value.
                    if (!CameraManager.get().setFlashLight(!isflash)) {
                        Toast.makeText(this, "暂时无法开启闪光灯", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (isflash) {
                        isflash = false;
                    } else {
                        isflash = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.text_inputPin://手动输入
                startActivity(new Intent(mContext, MyCarActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, because onPause closes the camera each time.
        NextScan();
    }

    public Handler getHandler() {
        return handler;
    }

    private void NextScan() {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens immediately; otherwise this activity
        // is registered as the holder callback and surfaceCreated opens it.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // These nulls are what initCamera passes to a new CaptureActivityHandler.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is turned off in silent or vibrate mode, checked again at each resume;
        // vibration stays on either way.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped before the camera driver closes, and nulling it lets initCamera
        // build a new one on the next resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // If the driver fails to open, the method returns without creating a handler, so no
        // decoding starts until a later resume or surface creation.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Prevents a second initCamera call when the surface is already known.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next NextScan wait for surfaceCreated before opening the
        // camera.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each playback so the next start plays the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    //扫描解码返回的结果
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Every decoded result triggers the beep and vibration and is shown in a toast. Only a
        // 17-character text, the length of a VIN, opens MyCarActivity with it as the "VIN" extra
        // and finishes this screen. For example, a 13-character code is only shown in the toast.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        scanResult = rawResult.getText().toString();
        Toast.makeText(getApplicationContext(), scanResult, Toast.LENGTH_SHORT).show();
        if (scanResult.length() == 17) {
            startActivity(new Intent(mContext, MyCarActivity.class).putExtra("VIN", scanResult));
            finish();
        }
    }

    private void initBeepSound() {
        // The player is built once and reused. If beeps were off at the first resume, it is
        // created on a later resume when the ringer is normal.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources()
                    .openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // If loading or preparing the sound fails, the player is dropped, so
                // playBeepSoundAndVibrate only vibrates.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }
}
