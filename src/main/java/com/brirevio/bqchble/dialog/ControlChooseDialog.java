/*
 * Shows a full-width sheet at the bottom of the screen with up to three option rows and a cancel
 * row, all reporting clicks to one caller-supplied listener. The constructors only store texts and
 * flags, and onCreate builds the window and decides which rows appear, so every value must be
 * passed in before the dialog is first shown. The caller tells the rows apart by view id:
 * tv_control, tv_control2, tv_control3 or tv_cancel.
 */
package com.brirevio.bqchble.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BqchBleApplication;

public class ControlChooseDialog extends Dialog {
    private Context mContext = null;
    private View.OnClickListener listener;
    /**
     * Defaults to true, so the two-argument constructor takes the isShow branch; with
     * isBiometricPromptEnable still false, the third row stays hidden there.
     */
    private boolean isShow = true;

    private String msg1;
    private String msg2;
    private String msg3;

    private boolean isBiometricPromptEnable = false;

    public ControlChooseDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.choose_photo_dialog);
        this.mContext = context;
        this.listener = listener;
    }

    public ControlChooseDialog(Context context, String msg1, String msg2, String msg3, boolean isShow, View.OnClickListener listener) {
        super(context, R.style.choose_photo_dialog);
        this.mContext = context;
        this.msg1 = msg1;
        this.msg2 = msg2;
        this.msg3 = msg3;
        this.isShow = isShow;
        this.listener = listener;
    }

    public ControlChooseDialog(Context context, String msg1, String msg2, String msg3, boolean isBiometricPromptEnable, boolean isShow, View.OnClickListener listener) {
        super(context, R.style.choose_photo_dialog);
        this.mContext = context;
        this.msg1 = msg1;
        this.msg2 = msg2;
        this.msg3 = msg3;
        this.isBiometricPromptEnable = isBiometricPromptEnable;
        this.isShow = isShow;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_control);
        Window window = getWindow();//得到对话框
        window.setWindowAnimations(R.style.main_menu_animstyle); //设置窗口弹出动画
        //获取对话框当前的值
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置窗口的高度贴在底部
        wl.x = 0;//设置x方向偏移量
        // Offsets the window by the full display height in pixels, e.g. 1920 on a 1080x1920
        // screen, which the comment above ties to keeping the sheet on the bottom edge.
        wl.y = dm.heightPixels;

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;//设置窗口宽
        //设置窗口高
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(wl);//修改完成以后，将值传入到对话框中
        setCanceledOnTouchOutside(false);//点击半透明部分不关闭对话框
        setCancelable(true);//点击返回键，对话框关闭
        TextView tv1 = findViewById(R.id.tv_control);
        TextView tv2 = findViewById(R.id.tv_control2);
        TextView tv3 = findViewById(R.id.tv_control3);
        TextView tv4 = findViewById(R.id.tv_cancel);
        tv1.setTypeface(BqchBleApplication.typeface);
        tv2.setTypeface(BqchBleApplication.typeface);
        tv3.setTypeface(BqchBleApplication.typeface);
        tv4.setTypeface(BqchBleApplication.typeface);

        // The third row stays visible only when isShow and isBiometricPromptEnable are both true;
        // every other combination hides it, so the six-argument constructor, which leaves the
        // biometric flag false, never shows it.
        if (isShow) {
            if (!isBiometricPromptEnable) tv3.setVisibility(View.GONE);
        } else {
            tv3.setVisibility(View.GONE);
        }
        tv1.setText(msg1);
        // A null or empty msg2 hides the second row, as happens with the two-argument constructor,
        // which sets no texts at all.
        if (TextUtils.isEmpty(msg2)) {
            tv2.setVisibility(View.GONE);
        } else {
            tv2.setText(msg2);
        }
        tv3.setText(msg3);
        tv1.setOnClickListener(listener);
        tv2.setOnClickListener(listener);
        tv3.setOnClickListener(listener);
        tv4.setOnClickListener(listener);
    }
}
