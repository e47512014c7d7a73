/*
 * Collects a user's real name, 18-digit ID number and three ID photos, then submits them through
 * RealNameAuthImp for identity verification. Text changes on the two fields drive
 * afterTextChanged, which switches the submit button between its enabled and dimmed looks. An
 * upload button first records which slot (0, 1 or 2) is being filled in imgType, then opens
 * PhotoChooserDialog. The chosen source (gallery, system camera or the MIUI camera screen) returns
 * through onActivityResult, which stores the picture in the matching File field and preview. A
 * success reply from the presenter shows RealNameAuthDialog, and dismissing that dialog closes the
 * screen.
 */
package com.brirevio.bqchble.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.dialog.PhotoChooserDialog;
import com.brirevio.bqchble.dialog.RealNameAuthDialog;
import com.brirevio.bqchble.http.presenterimp.RealNameAuthImp;
import com.brirevio.bqchble.http.view.RealNameAuthInter;
import com.brirevio.bqchble.util.CommonUtil;
import com.brirevio.bqchble.util.MIUIUtils;
import com.brirevio.bqchble.util.MobileUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.PhotoUtils;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.camera.AndroidCameraActivity;
import com.brirevio.bqchble.util.sp.UserManager;

import java.io.File;
import java.io.IOException;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Response;

/**
 * 实名认证界面
 */
public class RealNameAuthActivity extends BaseActivity implements TextWatcher, RealNameAuthInter {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_idcard)
    EditText et_idcard;
    @BindView(R.id.img_upload1)
    ImageView img_upload1;
    @BindView(R.id.img_upload2)
    ImageView img_upload2;
    @BindView(R.id.img_upload3)
    ImageView img_upload3;
    @BindView(R.id.bt_back)
    ImageButton bt_back;
    @BindView(R.id.layout_title1)
    RelativeLayout layout_title1;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.tv_value2)
    TextView tv_value2;
    @BindView(R.id.layout_btNext)
    LinearLayout bt_regist;

    private RealNameAuthDialog realNameAuthDialog;
    private PhotoChooserDialog dialog;
    /**
     * flag comes from the launching Intent's "flag" extra; when it is non-empty, leaving by the
     * back button also sets result code 0x120.
     */
    private String realName, idCard, flag;
    private File aFileIcon, bFileIcon, cFileIcon;//三张证件照
    /**
     * Slot chosen by the last upload tap: 0, 1 or 2 selects aFileIcon/img_upload1,
     * bFileIcon/img_upload2 or cFileIcon/img_upload3 when a picture comes back. It must be set
     * before the chooser dialog opens, because the result callback only reads it.
     */
    private int imgType = 0;
    private RealNameAuthImp realNameAuthImp;
    private ChangeVehicleDialog permissionDialog;
    /**
     * Target file of the latest system-camera capture; imageUri is built from it and is what the
     * result handler actually reads.
     */
    private static File output = null;
    private Uri imageUri;

    @Override
    public int getContentView() {
        return R.layout.activity_realname_auth;
    }

    @Override
    public void initData() {
        flag = getIntent().getStringExtra("flag");
        // The presenter is given this activity both as context and as the RealNameAuthInter that
        // receives realNameAuthSuccess.
        realNameAuthImp = new RealNameAuthImp(this, this);
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("实名认证");
        bt_back.setVisibility(View.VISIBLE);
        tv_title.setTypeface(BqchBleApplication.typeface);
        et_idcard.setTypeface(BqchBleApplication.typeface);
        et_name.setTypeface(BqchBleApplication.typeface);
        tv_value.setTypeface(BqchBleApplication.typeface);
        tv_value2.setTypeface(BqchBleApplication.typeface);
        realNameAuthDialog = new RealNameAuthDialog(this);
        et_name.addTextChangedListener(this);
        et_idcard.addTextChangedListener(this);
        // The submit button starts disabled, and its label starts at alpha 125 of 255, so it
        // appears dimmed until afterTextChanged finds both fields acceptable.
        bt_regist.setClickable(false);
        tv_value2.setTextColor(tv_value2.getTextColors().withAlpha(125));
        // The success dialog is the last step of the flow: however it is closed, the activity
        // finishes.
        realNameAuthDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * resultCode is not inspected; each branch relies on whether data or imageUri is present.
     * Request code 608 is the MIUI camera screen, 10001 the system camera and 10002 the gallery
     * picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 608:
                if (data != null) {
                    // The MIUI camera screen returns the path of the photo it saved in the
                    // "imagepath" extra; it is wrapped in a File for upload and decoded through
                    // MediaStore for the preview.
                    String imagePath = data.getStringExtra("imagepath");
                    switch (imgType) {
                        case 0:
                            aFileIcon = new File(imagePath);
                            Uri uri1 = Uri.fromFile(aFileIcon);
                            Bitmap bitmap1 = null;
                            try {
                                bitmap1 = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri1);
                                img_upload1.setImageBitmap(bitmap1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            bFileIcon = new File(imagePath);
                            Uri uri2 = Uri.fromFile(bFileIcon);
                            Bitmap bitmap2 = null;
                            try {
                                bitmap2 = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri2);
                                img_upload2.setImageBitmap(bitmap2);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            break;
                        case 2:
                            cFileIcon = new File(imagePath);
                            Uri uri3 = Uri.fromFile(cFileIcon);
                            Bitmap bitmap3 = null;
                            try {
                                bitmap3 = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri3);
                                img_upload3.setImageBitmap(bitmap3);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 10001:
                // The photo was written to imageUri by the camera app. It is read back and rotated
                // by the angle stored in its metadata, then saved again through
                // PhotoUtils.saveBitmapFile, so the uploaded file matches the upright preview.
                if (imageUri != null) {
                    if (imgType == 0) {
                        try {
                            Bitmap bitmap = PhotoUtils.rotaingImageView(PhotoUtils.readPictureDegree(imageUri.getPath()), PhotoUtils.getBitmapFormUri(this, imageUri));
                            aFileIcon = PhotoUtils.saveBitmapFile(bitmap, PhotoUtils.getFileFromUri(this, imageUri));
                            img_upload1.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (imgType == 1) {
                        try {
                            Bitmap bitmap = PhotoUtils.rotaingImageView(PhotoUtils.readPictureDegree(imageUri.getPath()), PhotoUtils.getBitmapFormUri(this, imageUri));
                            bFileIcon = PhotoUtils.saveBitmapFile(bitmap, PhotoUtils.getFileFromUri(this, imageUri));
                            img_upload2.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Bitmap bitmap = PhotoUtils.rotaingImageView(PhotoUtils.readPictureDegree(imageUri.getPath()), PhotoUtils.getBitmapFormUri(this, imageUri));
                            cFileIcon = PhotoUtils.saveBitmapFile(bitmap, PhotoUtils.getFileFromUri(this, imageUri));
                            img_upload3.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            case 10002:
                // For a gallery pick, data.getData() holds the content URI. The bitmap is decoded
                // once, and PhotoUtils.getFileFromUri supplies the file that saveBitmapFile writes
                // it to.
                if (data != null && data.getData() != null) {
                    Bitmap bitmap = PhotoUtils.getBitmapFormUri(this, data.getData());
                    switch (imgType) {
                        case 0:
                            aFileIcon = PhotoUtils.saveBitmapFile(bitmap, PhotoUtils.getFileFromUri(this, data.getData()));
                            img_upload1.setImageBitmap(bitmap);
                            break;
                        case 1:
                            bFileIcon = PhotoUtils.saveBitmapFile(bitmap, PhotoUtils.getFileFromUri(this, data.getData()));
                            img_upload2.setImageBitmap(bitmap);
                            break;
                        case 2:
                            cFileIcon = PhotoUtils.saveBitmapFile(bitmap, PhotoUtils.getFileFromUri(this, data.getData()));
                            img_upload3.setImageBitmap(bitmap);
                            break;
                        default:
                            break;
                    }
                    break;
                }
            default:
                break;
        }
    }

    @OnClick({R.id.bt_back, R.id.layout_btNext, R.id.bt_upload1, R.id.bt_upload2, R.id.bt_upload3})
    public void onClick(View view) {
        // Camera permission is checked once per tap, before the switch; only the three upload
        // cases use the result.
        boolean isOncamera = PermissionUtil.cameraPermissionIsOpen(this);
        // On API 23 and above, the upload buttons are blocked until storage access is granted. The tap is
        // dropped and must be repeated after the prompt; the answer arrives in
        // onRequestPermissionsResult under the same code 0x90.
        if (view.getId() != R.id.bt_back && view.getId() != R.id.layout_btNext
                && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0x90);
                return;
            }
        }
        switch (view.getId()) {
            case R.id.bt_back:
                // A non-empty flag means the caller expects a result, so 0x120 tells it the user
                // backed out without finishing verification.
                if (!TextUtils.isEmpty(flag)) {
                    setResult(0x120);
                }
                finish();
                break;
            case R.id.layout_btNext:
                // Repeated taps in quick succession are dropped, so only one submission request is
                // made.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //校验登录
                if (isLogin()) {
                    return;
                }
                realName = et_name.getText().toString().trim();
                idCard = et_idcard.getText().toString().trim();
                // Checks run in order and stop at the first failure. For example, a name of "a"
                // gets the minimum-length toast and the ID number is never examined; a valid name
                // and ID with only two photos gets the three-photo toast.
                if (realName.isEmpty()) {
                    ToastUtils.show("请输入您的姓名");
                    return;
                } else if (realName.length() < 2) {
                    ToastUtils.show("姓名不少于2位");
                    return;
                } else if (idCard.isEmpty()) {
                    ToastUtils.show("请输入18位身份证号码");
                    return;
                } else if (!MobileUtil.isIDCard(idCard)) {
                    ToastUtils.show("请输入正确的身份证号码");
                } else if (aFileIcon == null || bFileIcon == null || cFileIcon == null) {
                    ToastUtils.show("请上传三张真实证件照");
                } else {
                    // Sends the phone number from UserManager, the trimmed name and ID number, the
                    // fixed "0", "" and "1" arguments, and the three photo files; the reply
                    // arrives in realNameAuthSuccess.
                    realNameAuthImp.requestParams(
                            UserManager.getInstance().getMsisdn(),
                            realName, "0", idCard, "", "1", aFileIcon, bFileIcon, cFileIcon);
                }
                break;
            case R.id.bt_upload1:
                if (isLogin()) {
                    return;
                }
                // Without camera permission the chooser is not shown; goSetting offers the
                // permission prompt instead.
                if (!isOncamera) {
                    goSetting();
                    return;
                }
                // imgType is set before the dialog opens because the result of whichever source
                // the user picks is routed by this value.
                imgType = 0;
                dialog = new PhotoChooserDialog(this, listener);
                dialog.show();
                break;
            case R.id.bt_upload2:
                if (isLogin()) {
                    return;
                }
                if (!isOncamera) {
                    goSetting();
                    return;
                }
                imgType = 1;
                dialog = new PhotoChooserDialog(this, listener);
                dialog.show();
                break;
            case R.id.bt_upload3:
                PermissionUtil.requestPermissions(this);
                if (isLogin()) {
                    return;
                }
                if (!isOncamera) {
                    goSetting();
                    return;
                }
                imgType = 2;
                dialog = new PhotoChooserDialog(this, listener);
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 有SD卡时拍照，否则提示
     */
    private void autoObtainCameraPermission() {
        if (CommonUtil.hasSdcard()) {
            takePicture();
        } else {
            ToastUtils.show("设备没有SD卡");
        }
    }

    /**
     * Restores the camera output URI written in onSaveInstanceState; without it, a capture result
     * that arrives after recreation would find imageUri null and the photo would not be stored.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imageUri = savedInstanceState.getParcelable("imageUri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    /**
     * Shared by every PhotoChooserDialog instance; the dialog is dismissed after each choice and
     * the slot stays whatever imgType already holds.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_byLocal:
                    openPic();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.tv_byTakePhoto:
                    // MIUI devices use the in-app AndroidCameraActivity (result 608); other
                    // devices go through the SD-card check to the system camera (result 10001).
                    if (MIUIUtils.isMIUI()) {
                        Intent intent = new Intent(mContext, AndroidCameraActivity.class);
                        startActivityForResult(intent, 608);
                    } else {
                        autoObtainCameraPermission();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.tv_cancel:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * ACTION_PICK filtered to images; the chosen URI returns under request code 10002.
     */
    public void openPic() {
        Intent picIntent = new Intent(Intent.ACTION_PICK);
        picIntent.setType("image/*");
        startActivityForResult(picIntent, 10002);
    }

    public void takePicture() {
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        //下面这句指定调用相机拍照后的照片存储的路径
        File file = new File(Environment.getExternalStorageDirectory(), "photo");
        if (!file.exists()) {
            file.mkdir();
        }
        // Naming the file with the current millisecond time gives each capture its own file inside
        // the "photo" directory on external storage.
        output = new File(file, System.currentTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(output);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 10001);
    }

    @Override
    public void realNameAuthSuccess(final BaseBean baseBean, Response response) {
        // A null bean and any respCode other than CodeConfig.SUCCESE give the same failure toast;
        // only a success opens the dialog, whose dismissal finishes the activity.
        if (baseBean == null) {
            ToastUtils.show("实名认证失败");
            return;
        } else if (baseBean.respCode == CodeConfig.SUCCESE) {
            realNameAuthDialog.show();
        } else {
            ToastUtils.show("实名认证失败");
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after every edit to either field. The button is enabled only when judgeComponent
     * accepts both the name (with 2 and 20) and the ID number (with 18 and 0); otherwise the
     * disabled background and alpha 125 label return.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (judgeComponent(et_name, 2, 20, true) && judgeComponent(et_idcard, 18, 0, false)) {
            bt_regist.setClickable(true);
            // 字体恢复不透明
            tv_value2.setTextColor(tv_value2.getTextColors().withAlpha(255));
            bt_regist.setBackgroundResource(R.drawable.select_change_bg);
        } else {
            bt_regist.setClickable(false);
            tv_value2.setTextColor(tv_value2.getTextColors().withAlpha(125));
            bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
        }

    }

    /**
     * The permission dialog is built on first use and then reused. Its confirm button calls
     * MobileUtil.mobileInfo and closes the dialog; cancel only closes it.
     */
    private void goSetting() {
        if (permissionDialog != null) {
            permissionDialog.show();
        } else {
            permissionDialog = new ChangeVehicleDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_affirm://授权
                            MobileUtil.mobileInfo(mContext);
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                            break;
                        case R.id.tv_cancel://取消
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }, "温馨提示", "确认", "拍照权限、存储权限未开启，是否开启？");
            permissionDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 0x90 is the storage request made from onClick. If any permission was refused, the
            // settings prompt is shown; the tap that triggered the request is not replayed.
            case 0x90:
                if (!verifyPermissions(grantResults)) {
                    goSetting();
                }
                break;
        }
    }
    /**
     * Returns false at the first entry that is not PERMISSION_GRANTED. An empty array, which
     * Android delivers when a request is interrupted, returns true, so no prompt follows.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
