/*
 * Prompts the user to update and opens the download URL from the bean in an external viewer. A
 * force flag of 1 hides the cancel button and keeps the dialog open after the update tap. Back
 * presses and outside touches never close it.
 */
package com.brirevio.bqchble.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.bean.UpDateBean;

public class UpdateDialog extends AlertDialog {

    UpDateBean.Data data;

    public UpdateDialog(Context context, UpDateBean.Data data) {
        super(context);
        this.data = data;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        View viewCancel = findViewById(R.id.btn_update_cancel);
        // Only the value 1 hides cancel, and only 0 lets the update tap dismiss, so any other
        // value shows cancel yet keeps the dialog open after the update tap.
        if(data.getIsForceUpgrade()==1){
            //强更，不让关闭
            viewCancel.setVisibility(View.GONE);
        }
        viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.btn_update_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(data.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
                if(data.getIsForceUpgrade()==0) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        //不允许返回键关闭
    }

}
