package com.nestia.biometriclib;

/*
 * Stand-in for the fingerprint dialog of com.nestia.biometriclib (the type of BiometricPromptApi23.mDialog,
 * on which MainOneFragment calls isVisible() and dismiss()): a DialogFragment built in code with a
 * state line and the "使用密码" / "取消" buttons.
 */

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BiometricPromptDialog extends DialogFragment {

    public interface OnBiometricPromptDialogActionCallback {
        void onUsePassword();

        void onCancel();

        void onDialogDismissed();
    }

    private OnBiometricPromptDialogActionCallback mDialogActionCallback;
    private TextView mStateTv;

    public void setOnBiometricPromptDialogActionCallback(OnBiometricPromptDialogActionCallback callback) {
        mDialogActionCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        mStateTv = new TextView(getActivity());
        mStateTv.setText("请验证已有指纹");
        mStateTv.setGravity(Gravity.CENTER);
        layout.addView(mStateTv);

        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button usePasswordBtn = new Button(getActivity());
        usePasswordBtn.setText("使用密码");
        usePasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogActionCallback != null) mDialogActionCallback.onUsePassword();
            }
        });
        Button cancelBtn = new Button(getActivity());
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogActionCallback != null) mDialogActionCallback.onCancel();
            }
        });
        buttons.addView(usePasswordBtn);
        buttons.addView(cancelBtn);
        layout.addView(buttons);
        return layout;
    }

    /** 更新提示文字 */
    public void setState(String state) {
        if (mStateTv != null) mStateTv.setText(state);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // 返回键
        if (mDialogActionCallback != null) mDialogActionCallback.onCancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDialogActionCallback != null) mDialogActionCallback.onDialogDismissed();
    }
}
