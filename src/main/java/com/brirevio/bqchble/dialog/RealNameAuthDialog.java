/*
 * Shows an AlertDialog with a title, a message and a button row laid out by dialog_realname_auth,
 * and closes itself when the button row is tapped. It reports nothing back to the caller, and only
 * bt_login gets a listener.
 */
package com.brirevio.bqchble.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BqchBleApplication;

public class RealNameAuthDialog extends AlertDialog {
    private TextView tv_title;
    private TextView tv_msg;
    private TextView tv_regist;
    private LinearLayout bt_login;
    private ImageView img_close;
    private Context mContext;

    public RealNameAuthDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_realname_auth);
        //宽度为屏幕宽的70%,背景透明
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // E.g. 756 pixels on a 1080-pixel-wide screen; the int cast truncates any fraction.
        layoutParams.width = (int)(BqchBleApplication.getScreenWidth()*0.7);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



        tv_title = findViewById(R.id.tv_title);
        tv_msg = findViewById(R.id.tv_msg);
        bt_login = findViewById(R.id.bt_login);
        tv_regist = findViewById(R.id.tv_regist);

        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_msg.setTypeface(BqchBleApplication.typeface);
        tv_regist.setTypeface(BqchBleApplication.typeface);

        // Outside touches do nothing, but the dialog keeps its default cancelable state, so the
        // back key can still close it.
        setCanceledOnTouchOutside(false);

        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
