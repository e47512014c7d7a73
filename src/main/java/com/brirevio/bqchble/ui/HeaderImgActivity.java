/*
 * Shows the user's avatar in a zoomable PhotoView and lets the user replace it by camera or
 * gallery, then uploads the new image. initData loads the URL passed in by startActivityForResult
 * through Glide. The next button checks camera permission and opens a chooser dialog. Its listener
 * either starts a capture (an in-app camera on MIUI, otherwise the system capture intent after a
 * permission check) or a gallery pick. onActivityResult turns each returned image into a file and
 * calls uploadHeadImp.uploadHead. uploadHeadSuccese reloads the image and sets isUpLoadSuccess,
 * which the back button reads to hand the new path back to the caller.
 */
package com.brirevio.bqchble.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.dialog.PhotoChooserDialog;
import com.brirevio.bqchble.http.presenterimp.UploadHeadImp;
import com.brirevio.bqchble.http.view.UploadHeadInter;
import com.brirevio.bqchble.util.CommonUtil;
import com.brirevio.bqchble.util.MIUIUtils;
import com.brirevio.bqchble.util.MobileUtil;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.PhotoUtils;
import com.brirevio.bqchble.util.StringUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.camera.AndroidCameraActivity;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.log.LogUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

public class HeaderImgActivity extends BaseActivity implements UploadHeadInter {
    ImageButton btBack;
    TextView tvTitle;
    ImageButton btNext;
    TextView btSave;
    RelativeLayout layoutTitle1;
    PhotoView photoView;
    /**
     * Request code used by the static launcher; onActivityResult also has a branch for it.
     */
    public static final int REQUEST_CODE = 188;
    private PhotoChooserDialog dialog;
    /**
     * Local image most recently sent for upload; read by the back button and by uploadHeadSuccese.
     */
    private Uri imageUri;
    /**
     * Output file for the system capture intent, set in takePicture and read when result 10001
     * arrives.
     */
    private Uri cameraUri;
    private Bitmap bitmap;
    /**
     * Reset to false before each upload and set to true only on a server success code.
     */
    private boolean isUpLoadSuccess = false;
    private UploadHeadImp uploadHeadImp;
    /**
     * Reused for several permission prompts; listener3 dismisses whichever one is current.
     */
    private ChangeVehicleDialog permissionDialog;

    @Override
    public int getContentView() {
        return R.layout.activity_header_img;
    }

    @Override
    public void initView() {
        tvTitle.setText("头像");
        btBack.setVisibility(View.VISIBLE);
        btNext.setVisibility(View.VISIBLE);
        btNext.setImageResource(R.drawable.ic_header_more);
    }

    @Override
    public void initData() {
        uploadHeadImp = new UploadHeadImp(this, this);
        // May be an empty string when the activity was started through the static helper with a
        // null url.
        String url = getIntent().getStringExtra("url");
        loadImg(url);
    }

    /**
     * A null fragment does nothing, and a null url becomes "" so the extra is always present; the
     * result goes back to the fragment under REQUEST_CODE.
     */
    public static void startActivityForResult(Fragment fragment, String url) {
        if (fragment == null) {
            return;
        }
        if (url == null) {
            url = "";
        }
        fragment.startActivityForResult(new Intent(fragment.getContext(), HeaderImgActivity.class)
                .putExtra("url", url), REQUEST_CODE);
    }

    /**
     * The same default head image is shown while loading and whenever loading fails, including for
     * an empty url.
     */
    private void loadImg(String url) {
        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.mipmap.my_img_defaulthead)
                .error(R.mipmap.my_img_defaulthead)
                .into(photoView);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back: {
                // A result is set only after a successful upload; otherwise finish returns with no
                // result set, which the caller receives as cancelled.
                if (isUpLoadSuccess && imageUri != null) {
                    setResult(RESULT_OK, new Intent().putExtra("url", imageUri.getPath()));
                }
                finish();
            }
            break;
            case R.id.bt_next: {
                // Camera permission is checked before the chooser is shown; if it is off, a prompt
                // opens whose buttons are handled by listener3.
                if (!PermissionUtil.cameraPermissionIsOpen(this)) {
                    permissionDialog = new ChangeVehicleDialog(HeaderImgActivity.this, listener3, "温馨提示", "确认", "拍照权限未开启，是否开启？");
                    permissionDialog.show();
                    return;
                }
                dialog = new PhotoChooserDialog(this, listener);
                dialog.show();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Probes the camera by actually opening it and writing its own parameters back; any exception
     * marks it unusable. The camera is released whenever it was opened, and the return value is
     * the same whether or not the release fails.
     */
    public boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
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

    private void autoObtainCameraPermission() {
        // Both CAMERA and READ_EXTERNAL_STORAGE are needed; if either is missing, both are
        // requested under code 113. A later grant does not start the capture, so the user has to
        // tap again.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 113);
        } else {
            if (CommonUtil.hasSdcard()) {
                takePicture();
            } else {
                ToastUtils.show("设备没有SD卡");
            }
        }
    }

    public void takePicture() {
        //Android 7.0 及以上放宽 VmPolicy，以便传递 file:// Uri
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // mkdir creates only this last directory level; the file name is the current time in
        // milliseconds plus ".jpg".
        File appdir = new File(Environment.getExternalStorageDirectory(), "photo");
        if (!appdir.exists()) {
            appdir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appdir, fileName);
        // Stored in a field because the 10001 result branch reads the photo from this Uri, not
        // from the returned intent.
        cameraUri = Uri.fromFile(file);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, 10001);
    }

    /**
     * The picked image comes back under 10002 as data.getData().
     */
    public void openPic() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 10002);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The dialog is dismissed and the camera probed first; on MIUI the in-app camera
                // returns the file path in the "imagepath" extra under code 608.
                case R.id.tv_byTakePhoto: {//照相
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (!cameraIsCanUse()) {
                        ToastUtils.show("请到“设置”开启相机权限");
                        return;
                    }
                    if (MIUIUtils.isMIUI()) {
                        Intent intent = new Intent(mContext, AndroidCameraActivity.class);
                        startActivityForResult(intent, 608);
                        return;
                    } else
                        autoObtainCameraPermission();

                }
                break;

                case R.id.tv_byLocal: {//从相册选择
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Only WRITE_EXTERNAL_STORAGE is checked, but both storage permissions are
                    // requested under 125. Below API 23 the gallery opens directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 125);
                        } else {
                            openPic();
                        }
                    } else {
                        openPic();
                    }
                }
                break;

                case R.id.tv_cancel: {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
            }
        }
    };
    View.OnClickListener listener3 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both buttons dismiss the current permissionDialog; confirm first calls
                // MobileUtil.mobileInfo.
                case R.id.tv_affirm: {//确认
                    MobileUtil.mobileInfo(mContext);
                    if (permissionDialog != null) {
                        permissionDialog.dismiss();
                    }
                }
                break;
                case R.id.tv_cancel: {
                    if (permissionDialog != null) {
                        permissionDialog.dismiss();
                    }
                }
                break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("requestCode==>> " + requestCode);
        LogUtil.d("resultCode==>> " + resultCode);
        // The branches go by requestCode alone. Each image branch records imageUri and clears
        // isUpLoadSuccess before uploading under the user's aid, converted to a string.
        switch (requestCode) {
            case 10001:
                try {
                    Uri imageUri = this.cameraUri;
                    if (imageUri != null) {
                        // The EXIF rotation is read from the original file, the decoded bitmap is
                        // rotated by that many degrees, and it is saved back over the file
                        // resolved from the same Uri.
                        int degree = PhotoUtils.readPictureDegree(imageUri.getPath());
                        bitmap = PhotoUtils.getBitmapFormUri(this, imageUri);
                        bitmap = PhotoUtils.rotaingImageView(degree, bitmap);
                        File file = PhotoUtils.saveBitmapFile(this.bitmap, PhotoUtils.getFileFromUri(mContext, imageUri));
                        // Assigned before the upload so uploadHeadSuccese can load this path once
                        // the server accepts it.
                        this.imageUri = imageUri;
                        isUpLoadSuccess = false;
                        uploadHeadImp.uploadHead(UserManager.getInstance().getAid() + "", file.getName(), file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10002:
                try {
                    int degree = PhotoUtils.readPictureDegree(data.getData().getPath());
                    bitmap = PhotoUtils.getBitmapFormUri(this, data.getData());
                    bitmap = PhotoUtils.rotaingImageView(degree, bitmap);
                    File file = PhotoUtils.saveBitmapFile(bitmap, PhotoUtils.getFileFromUri(mContext, data.getData()));
                    // imageUri is built from the saved file rather than the gallery's Uri, so
                    // getPath later yields a file path.
                    imageUri = Uri.fromFile(file);
                    isUpLoadSuccess = false;
                    uploadHeadImp.uploadHead(UserManager.getInstance().getAid() + "", file.getName(), file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 608:
                // data is null when the in-app camera returns nothing. Its file is uploaded as is,
                // without rotation; the bitmap is decoded but then only recycled below.
                if (data != null) {
                    try {
                        File filePath = new File(data.getStringExtra("imagepath"));
                        imageUri = Uri.fromFile(filePath);
                        bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);
                        isUpLoadSuccess = false;
                        uploadHeadImp.uploadHead(UserManager.getInstance().getAid() + "", filePath.getName(), filePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case HeaderImgActivity.REQUEST_CODE:
                String url = data.getStringExtra("url");
                if (!StringUtil.isEmpty(url)) {
                    loadImg(url);
                }
                break;
        }
        // Runs after every result; the uploads work from files, so the bitmap is no longer needed.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void uploadHeadSuccese(BaseBean baseBean, Response response) {
        // Success requires a non-null body whose respCode equals CodeConfig.SUCCESE; the view then
        // reloads from the local imageUri path.
        if (baseBean != null && baseBean.respCode == CodeConfig.SUCCESE) {
            loadImg(imageUri.getPath());
            isUpLoadSuccess = true;
            ToastUtils.show("上传头像成功");
        } else {
            ToastUtils.show("上传头像失败");
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If either camera or storage is denied, the settings prompt is shown; a full grant does
        // nothing further.
        if (requestCode == 113) {//相机
            if (!verifyPermissions(grantResults)) {
                permissionDialog = new ChangeVehicleDialog(HeaderImgActivity.this, listener3, "温馨提示", "确认", "拍照权限、存储权限未开启，是否开启？");
                permissionDialog.show();
            }
        } else if (requestCode == 125) {
            if (!verifyPermissions(grantResults)) {
                permissionDialog = new ChangeVehicleDialog(HeaderImgActivity.this, listener3, "温馨提示", "确认", "存储权限未开启，是否开启？");
                permissionDialog.show();
            } else {
                openPic();
            }
        }
    }

    /**
     * Returns false at the first denied entry; an empty array, as when the request is interrupted,
     * yields true.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }



}
