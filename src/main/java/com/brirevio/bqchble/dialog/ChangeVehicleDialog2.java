/*
 * A one-button prompt: both constructors pass isSingle = true to the parent. onClick runs the
 * parent's click handling and then always dismisses, so a listener never has to close the dialog.
 * create() shows a dialog on the top activity after dismissing the previous one, and keeps the new
 * dialog in the static field, which isShowGpsDialog and disMissDialog then check.
 */
package com.brirevio.bqchble.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.brirevio.bqchble.util.AcUtils;

/**
 * 只有确认按钮（tv_affirm）的提示框，点击后先交给 listener（可以为 null），再自己关闭。
 * create(String) 在当前最上层的 Activity 上弹出“知道了”提示；
 * 最近一个保存在 changeVehicleDialog2，Activity 销毁时由 AcUtils 关闭。
 */
public class ChangeVehicleDialog2 extends ChangeVehicleDialog {
    /**
     * Replaced on every create() call and not cleared on dismiss, so it can point to a dialog that
     * has already closed.
     */
    public static ChangeVehicleDialog2 changeVehicleDialog2;
    /**
     * Stays null when the context passed in is not an Activity.
     */
    public Activity activity;//弹出此对话框的页面
    /**
     * A copy of the content kept here, because the parent's field is private; setContent on the
     * parent does not update it.
     */
    private String content;

    public ChangeVehicleDialog2(Context context, View.OnClickListener listener, String content, String sure) {
        super(context, listener, content, sure, true);
        init(context, content);
    }

    public ChangeVehicleDialog2(Context context, View.OnClickListener listener, String title, String sure, String content) {
        // The parent's boolean form takes (title, content, sure), so the sure and content
        // arguments swap back into their order here.
        super(context, listener, title, content, sure, true);
        init(context, content);
    }

    private void init(Context context, String content) {
        this.content = content;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onClick(View v) {
        // The parent's handling, which may call the listener, runs first; the dismiss always comes
        // after it.
        super.onClick(v);
        dismiss();
    }

    /**
     * 在最上层页面弹出一个提示
     */
    public static void create(String content) {
        Activity topActivity = AcUtils.getTopActivity();
        // With no usable activity nothing is shown, and the static field keeps its previous
        // dialog.
        if (topActivity == null || topActivity.isFinishing()) {
            return;
        }
        disMissDialog();
        changeVehicleDialog2 = new ChangeVehicleDialog2(topActivity, null, content, "知道了");
        changeVehicleDialog2.show();
    }

    /**
     * 打开 GPS 的提示是否正在显示
     */
    public static boolean isShowGpsDialog() {
        // Detects the GPS prompt only by its content containing "GPS".
        return changeVehicleDialog2 != null && changeVehicleDialog2.isShowing()
                && changeVehicleDialog2.content != null && changeVehicleDialog2.content.contains("GPS");
    }

    public static void disMissDialog() {
        if (changeVehicleDialog2 != null && changeVehicleDialog2.isShowing()) {
            changeVehicleDialog2.dismiss();
        }
    }
}
