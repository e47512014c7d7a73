/*
 * A confirm dialog whose convenience constructors all delegate to the six-argument one; isSingle
 * is set afterwards by the constructors that take it. onCreate inflates the layout, sizes the
 * window to 70% of the screen width, applies the app typeface and fills in the views. setContent
 * can be called before or after the views exist. onClick picks a per-button listener first, then
 * the shared listener, and dismisses itself only when neither is set.
 */
package com.brirevio.bqchble.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BqchBleApplication;

/**
 * 通用确认对话框：标题、内容、确认按钮（tv_affirm）和取消按钮（tv_cancel）。
 * 两个按钮的点击都交给构造时传入的 listener，由调用者自己 dismiss；
 * listener 为 null 时用 setListenerSure/setListenerCancel 设置的监听，都没有则直接关闭。
 * 内容可以带 &lt;font&gt; 等 HTML 标签。
 */
public class ChangeVehicleDialog extends Dialog implements View.OnClickListener {
    /**
     * Shared by both buttons; it gets the clicked view, so a caller can tell the buttons apart by
     * id.
     */
    private View.OnClickListener listener;
    private View.OnClickListener listenerSure;
    private View.OnClickListener listenerCancel;
    private String title;
    private String content;
    private String sure;
    private String cancel = "取消";
    /**
     * Hides the cancel button and the divider in onCreate.
     */
    private boolean isSingle;//只有确认按钮

    private TextView tv_title;
    private TextView tv_msg;
    private TextView tv_affirm;
    private TextView tv_cancel;

    /**
     * 无标题，确认 + 取消
     */
    public ChangeVehicleDialog(Context context, View.OnClickListener listener, String content, String sure) {
        // The delegated call takes (title, sure, content, cancel), so content and sure change
        // places here and title is null.
        this(context, listener, null, sure, content, "取消");
    }

    /**
     * 无标题，isSingle 为 true 时只有确认按钮
     */
    public ChangeVehicleDialog(Context context, View.OnClickListener listener, String content, String sure, boolean isSingle) {
        this(context, listener, null, sure, content, "取消");
        this.isSingle = isSingle;
    }

    /**
     * 有标题，isSingle 为 true 时只有确认按钮（注意参数顺序：标题、内容、确认）
     */
    public ChangeVehicleDialog(Context context, View.OnClickListener listener, String title, String content, String sure, boolean isSingle) {
        // This constructor takes content before sure, but the six-argument form takes sure before
        // content, so the order flips in this call.
        this(context, listener, title, sure, content, "取消");
        this.isSingle = isSingle;
    }

    /**
     * 有标题，确认 + 取消
     */
    public ChangeVehicleDialog(Context context, View.OnClickListener listener, String title, String sure, String content) {
        // Unlike the six-argument boolean form above, this one takes sure before content.
        this(context, listener, title, sure, content, "取消");
    }

    /**
     * 有标题，确认 + 自定义取消按钮文字
     */
    public ChangeVehicleDialog(Context context, View.OnClickListener listener, String title, String sure, String content, String cancel) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.sure = sure;
        this.content = content;
        this.cancel = cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_vehicle);
        //宽度为屏幕宽的70%,背景透明
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // For example, on a 1080 px wide screen the dialog is 756 px wide.
        layoutParams.width = (int) (BqchBleApplication.getScreenWidth() * 0.7);
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only touches outside the dialog are ignored; this call does not stop the back key from
        // cancelling the dialog.
        setCanceledOnTouchOutside(false);

        tv_title = findViewById(R.id.tv_title);
        tv_msg = findViewById(R.id.tv_msg);
        tv_affirm = findViewById(R.id.tv_affirm);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_msg.setTypeface(BqchBleApplication.typeface);
        tv_affirm.setTypeface(BqchBleApplication.typeface);
        tv_cancel.setTypeface(BqchBleApplication.typeface);
        tv_affirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        // Only null hides the title; an empty string still shows an empty title view.
        if (title == null) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        tv_cancel.setText(cancel);
        if (isSingle) {
            tv_cancel.setVisibility(View.GONE);
            // The null check keeps this working with a layout that has no line_1.
            View line = findViewById(R.id.line_1);
            if (line != null) {
                line.setVisibility(View.GONE);
            }
        }
        showContent();
    }

    private void showContent() {
        // 换行符转成 <br>，否则 Html.fromHtml 会把它吞掉
        tv_msg.setText(Html.fromHtml(content == null ? "" : content.replace("\n", "<br>")));
        tv_affirm.setText(sure);
    }

    /**
     * 更换内容和确认按钮文字
     */
    public void setContent(String content, String sure) {
        this.content = content;
        this.sure = sure;
        // Before onCreate the views are null, so only the fields are updated; onCreate shows them
        // later through showContent.
        if (tv_msg != null) {
            showContent();
        }
    }

    public String getSureMsg() {
        return sure;
    }

    public void setListenerSure(View.OnClickListener listenerSure) {
        this.listenerSure = listenerSure;
    }

    public void setListenerCancel(View.OnClickListener listenerCancel) {
        this.listenerCancel = listenerCancel;
    }

    @Override
    public void onClick(View v) {
        // For example, tapping tv_affirm with listenerSure set calls listenerSure. With only
        // listener set, it calls listener. With neither set, the dialog dismisses itself.
        View.OnClickListener l = listener;
        if (v.getId() == R.id.tv_affirm && listenerSure != null) {
            l = listenerSure;
        } else if (v.getId() == R.id.tv_cancel && listenerCancel != null) {
            l = listenerCancel;
        }
        if (l != null) {
            l.onClick(v);
        } else {
            dismiss();
        }
    }
}
