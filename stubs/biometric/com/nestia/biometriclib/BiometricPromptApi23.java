package com.nestia.biometriclib;

/*
 * Stand-in for com.nestia.biometriclib.BiometricPromptApi23, written from its callers
 * (BiometricPromptManager.authenticate; MainOneFragment reads the static mDialog, isVisible(), dismiss()):
 * shows BiometricPromptDialog and runs FingerprintManager.authenticate, reporting success, failure,
 * error, cancel and "use password" to the app's OnBiometricIdentifyCallback.
 */

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

public class BiometricPromptApi23 {

    /** 正在显示的指纹弹框，外部可直接关闭（关闭即结束本次验证，不再回调） */
    public static BiometricPromptDialog mDialog;

    private final Activity mActivity;
    private final FingerprintManager mFingerprintManager;
    private CancellationSignal mCancellationSignal;
    private BiometricPromptManager.OnBiometricIdentifyCallback mManagerIdentifyCallback;

    public BiometricPromptApi23(Activity activity, FingerprintManager fingerprintManager) {
        mActivity = activity;
        mFingerprintManager = fingerprintManager;
    }

    public void authenticate(final BiometricPromptManager.OnBiometricIdentifyCallback callback) {
        mManagerIdentifyCallback = callback;
        mCancellationSignal = new CancellationSignal();

        mDialog = new BiometricPromptDialog();
        mDialog.setOnBiometricPromptDialogActionCallback(new BiometricPromptDialog.OnBiometricPromptDialogActionCallback() {
            @Override
            public void onUsePassword() {
                finish();
                callback.onUsePassword();
            }

            @Override
            public void onCancel() {
                finish();
                callback.onCancel();
            }

            @Override
            public void onDialogDismissed() {
                // 弹框被关闭：结束指纹监听，之后的系统回调都忽略
                if (!mCancellationSignal.isCanceled()) {
                    mCancellationSignal.cancel();
                }
            }
        });
        mDialog.show(mActivity.getFragmentManager(), "BiometricPromptApi23");

        mFingerprintManager.authenticate(null, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (mCancellationSignal.isCanceled()) return;
                finish();
                callback.onError(errorCode, errString == null ? "" : errString.toString());
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                if (mCancellationSignal.isCanceled()) return;
                mDialog.setState(helpString == null ? "" : helpString.toString());
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (mCancellationSignal.isCanceled()) return;
                finish();
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                if (mCancellationSignal.isCanceled()) return;
                mDialog.setState("指纹验证失败，请重试");
                callback.onFailed();
            }
        }, null);
    }

    /** 结束本次验证并关闭弹框 */
    private void finish() {
        if (!mCancellationSignal.isCanceled()) {
            mCancellationSignal.cancel();
        }
        if (mDialog != null) {
            mDialog.dismissAllowingStateLoss();
        }
    }
}
