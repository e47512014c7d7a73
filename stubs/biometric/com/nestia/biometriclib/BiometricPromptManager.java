package com.nestia.biometriclib;

/*
 * Stand-in for com.nestia.biometriclib.BiometricPromptManager, written from its callers
 * (ui/LoginActivity, ui/SettingActivity, ui/GestureSetActivity, ui/fragment/MainOne/MainTwo/JourneyFragment):
 * asks Android's FingerprintManager (API 23) whether fingerprints can be used, and runs
 * BiometricPromptApi23 to authenticate.
 */

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class BiometricPromptManager {

    private final Activity mActivity;
    private final FingerprintManager mFingerprintManager;

    /**
     * 指纹验证的结果回调
     */
    public interface OnBiometricIdentifyCallback {

        /** 点击了"使用密码" */
        void onUsePassword();

        void onSucceeded();

        /** 指纹不匹配，可以再试 */
        void onFailed();

        /** 系统报错（如错误次数过多被锁定），验证结束 */
        void onError(int code, String reason);

        /** 点击了"取消"或返回键 */
        void onCancel();
    }

    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager(activity);
    }

    public BiometricPromptManager(Activity activity) {
        mActivity = activity;
        mFingerprintManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE) : null;
    }

    public boolean isHardwareDetected() {
        return mFingerprintManager != null && mFingerprintManager.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        return mFingerprintManager != null && mFingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * 有指纹硬件并且已录入指纹时才可用
     */
    public boolean isBiometricPromptEnable() {
        return isHardwareDetected() && hasEnrolledFingerprints();
    }

    public void authenticate(OnBiometricIdentifyCallback callback) {
        new BiometricPromptApi23(mActivity, mFingerprintManager).authenticate(callback);
    }
}
