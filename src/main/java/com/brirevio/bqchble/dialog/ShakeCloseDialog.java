/*
 * Shows a small centered alert for the shake feature with a message, an optional image and a close
 * icon. Message and image may be set before or after onCreate. The setters store the value and
 * also update the view once it exists, and onCreate applies whatever was stored. Dismissing always
 * clears the shared CodeConfig.isShake flag, which ShowNumKeyDialog reads to choose its prompt.
 */
package com.brirevio.bqchble.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.config.CodeConfig;

/**
 * 摇一摇dialog
 */

public class ShakeCloseDialog extends AlertDialog {
    private Context mContext;
    private String msg;//title
    private ImageView img_close;//关闭
    private TextView tv_title;
    private ImageView img_icon;//显示图片
    /**
     * Zero means no image was set, so the layout's default icon stays.
     */
    private int imgId = 0;//显示图片ID
    View.OnClickListener listener;

    public ShakeCloseDialog(Context context, String msg, View.OnClickListener listener) {
        super(context);
        mContext = context;
        this.msg = msg;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shake_close);


        //设置弹出框宽度
        WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
        // Seventy percent of the screen width, for example 756 pixels on a 1080-pixel-wide screen.
        dialogParams.width = (int) (BqchBleApplication.getScreenWidth() * 0.7);

        //解决圆角背景
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        img_close = findViewById(R.id.img_close);
        img_icon = findViewById(R.id.img_icon);
        if (imgId != 0)
            img_icon.setImageResource(imgId);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setTypeface(BqchBleApplication.typeface);
        this.setCanceledOnTouchOutside(false);
        tv_title.setText(msg);
        // A caller listener replaces the default close behaviour, so it must dismiss the dialog
        // itself if the dialog should close.
        if (listener != null) {
            img_close.setOnClickListener(listener);
        } else {
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShakeCloseDialog.this.dismiss();
                }
            });
        }

    }


    public String getMsg() {
        // Null is replaced by an empty string and stored, so callers never get null.
        if (msg == null)
            msg = "";
        return msg;
    }

    public ShakeCloseDialog setMsg(String msg) {
        this.msg = msg;
        if (tv_title != null)
            tv_title.setText(msg);
        return this;
    }

    // 设置 显示图片
    public ShakeCloseDialog setImgView(int imgId) {
        this.imgId = imgId;
        if (img_icon != null)
            img_icon.setImageResource(imgId);
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        CodeConfig.isShake=false;
    }
}
