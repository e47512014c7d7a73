/*
 * Shows a narrow dialog with an editable text field and confirm and cancel buttons, both wired to
 * the single listener given to the constructor.
 */
package com.brirevio.bqchble.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BqchBleApplication;

public class TestBleDialog extends Dialog {
    private Context mContext;
    private TextView tv_cancel;
    private TextView tv_affirm;
    /**
     * Public so the caller's listener can read what was typed after a tap.
     */
    public EditText tv_msg;
    View.OnClickListener listener;

    public TestBleDialog(Context context, View.OnClickListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_test);
        //设置弹出框宽度
        WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
        dialogParams.width = (int)(BqchBleApplication.getScreenWidth()*0.7);
        //解决圆角背景
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        tv_msg= findViewById(R.id.tv_msg);
        tv_affirm = findViewById(R.id.tv_affirm);

        tv_cancel = findViewById(R.id.tv_cancel);



        // The same listener receives both taps, so it must tell them apart by view id, and closing
        // the dialog is left to it.
        tv_affirm.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);
    }

}
