/*
 * Shows a consent dialog whose message holds two tappable links that open PrivacyActivity in
 * user-agreement or privacy mode, plus two buttons that dismiss and then report the choice through
 * the optional Click callback. Neither the back key nor an outside touch closes it, so the user
 * leaves it only through one of the two buttons; the links open the other screen without
 * dismissing.
 */
package com.brirevio.bqchble.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.ui.PrivacyActivity;
import com.brirevio.bqchble.util.SpanUtils;

public class PrivacyServicesDialog extends AlertDialog {

    private Click mClick;

    public PrivacyServicesDialog(Context context) {
        super(context, R.style.choose_photo_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_services);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (BqchBleApplication.getScreenWidth() * 0.7);
        // Clears the window's default background so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // setCanceledOnTouchOutside(true) also switches cancelable on, so setCancelable(false)
        // must come after it; the framework closes on outside touches only while cancelable, so in
        // this order outside touches do not cancel.
        setCanceledOnTouchOutside(true);
        setCancelable(false);

        TextView tvMsg = findViewById(R.id.tv_msg);
        final int color = ContextCompat.getColor(getContext(), R.color.action_tab_bg_checked);
        SpanUtils.with(tvMsg)
                .append("请您务必审慎阅读、充分理解“用户协议”和“隐私条款”各条款，包括但不限于：为了向您提供蓝牙等服务，我们需要收集您的设备信息、操作日志等个人信息，您可阅读")
                .append("《用户协议》").setForegroundColor(color).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), PrivacyActivity.TYPE_USER);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }).append("和").append("《隐私条款》").setForegroundColor(color).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), PrivacyActivity.TYPE_PRIVACY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }).append("了解详细信息。如您同意，请点击“同意”开始接受我们的服务。")
                .create();

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, and a missing callback is skipped, so the dialog
                // closes even when setClick was never called.
                dismiss();
                if (mClick != null) mClick.clickCancel();
            }
        });

        findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mClick != null) mClick.clickSure();
            }
        });
    }

    /**
     * Left empty so the back key does nothing at all.
     */
    @Override
    public void onBackPressed() {
    }

    public interface Click {
        void clickSure();

        void clickCancel();
    }

    /**
     * Returns this for chaining; the callback is read at click time, so it can be set before or
     * after show.
     */
    public PrivacyServicesDialog setClick(Click click) {
        this.mClick = click;
        return this;
    }
}
