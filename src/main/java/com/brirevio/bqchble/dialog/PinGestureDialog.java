/*
 * Shows a bottom sheet holding a pattern-lock view whose reference pattern comes from the value
 * saved in UserManager. onCreate reads the saved string, parses it into a list of integers for the
 * lock view and hands draw results to the caller's OnDrawCompleteListener, while the two text
 * buttons share one click listener. isUserCert only swaps the prompt text.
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
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.bqchble.widget.LockView;

import java.util.ArrayList;
import java.util.List;

/**
 * ************************************************
 * 手势密码弹窗
 * ************************************************
 */
public class PinGestureDialog extends Dialog {
    private Context mContext = null;
    private LockView.OnDrawCompleteListener listener;
    private View.OnClickListener onClickListener;
    /**
     * Read only in onCreate, so changing it after the dialog is first shown does not change the
     * prompt.
     */
    public boolean isUserCert;

    public PinGestureDialog(boolean isUserCert, Context context, LockView.OnDrawCompleteListener listener, View.OnClickListener onClickListener) {
        super(context, R.style.choose_photo_dialog);
        this.mContext = context;
        this.listener = listener;
        this.isUserCert = isUserCert;
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pin_gesture);
        Window window = getWindow();//得到对话框
        window.setWindowAnimations(R.style.main_menu_animstyle); //设置窗口弹出动画
        //获取对话框当前的值
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置窗口的高度贴在底部
        wl.x = 0;//设置x方向偏移量
        wl.y = dm.heightPixels;

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;//设置窗口宽
        //设置窗口高
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(wl);//修改完成以后，将值传入到对话框中
        setCancelable(true);//点击返回键，对话框关闭

        LockView lockView = findViewById(R.id.lock_view);

        TextView bt_controlWay = findViewById(R.id.bt_controlWay);
        TextView tv_control = findViewById(R.id.tv_control);
        TextView bt_forgetPasd = findViewById(R.id.bt_forgetPasd);

        // Only the prompt changes for isUserCert; otherwise the layout's own text stays.
        if (isUserCert) tv_control.setText("请输入操作码以允许启动发动机");
        tv_control.setTypeface(BqchBleApplication.typeface);
        bt_forgetPasd.setTypeface(BqchBleApplication.typeface);

        String pinPsd = UserManager.getInstance().getGesturePinPsd();
        // The saved value must look like the output of List.toString, e.g. "[3, 5, 7]"; an empty
        // or missing value falls back to "[1, 1]".
        String gesturePinPsd = TextUtils.isEmpty(pinPsd) ? "[1, 1]" : pinPsd;
        // Stripping the brackets and splitting on comma-space turns "[3, 5, 7]" into "3", "5" and
        // "7"; any other separator or a non-number makes Integer.parseInt throw
        // NumberFormatException and onCreate fails.
        gesturePinPsd = gesturePinPsd.replace("[", "").replace("]", "");
        String[] split = gesturePinPsd.split(", ");

        List<Integer> standard = new ArrayList<Integer>();
        for (int i = 0; i < split.length; i++) {
            standard.add(Integer.parseInt(split[i]));
        }
        lockView.setStandard(standard);

        lockView.setOnDrawCompleteListener(listener);
        bt_controlWay.setOnClickListener(onClickListener);
        bt_forgetPasd.setOnClickListener(onClickListener);
    }
}
