/*
 * Shows a centered progress dialog with no dimming behind it and an optional message line. The
 * message is kept in titleStr and copied to the view by initData, which does nothing until
 * onCreate has found the view; a title set before showing is applied then, and setTitle after
 * showing updates the view at once.
 */
package com.brirevio.bqchble.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirevio.bqchble.R;

public class CustomProgressDialog extends Dialog {

    private TextView mTvTitle;

    public String getTitleStr() {
        return titleStr;
    }

    /**
     * Only stores the text; unlike setTitle it does not refresh a dialog that is already showing.
     */
    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    private String titleStr;

    public Context mContext;

    public CustomProgressDialog(Context context) {
        super(context, R.style.Custom_Progress);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0f;
        getWindow().setAttributes(params);
        initView();
        initData();
        setCanceledOnTouchOutside(false);
    }

    private void initData() {
        if (mTvTitle == null) return;
        if (!TextUtils.isEmpty(titleStr)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(titleStr);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Returns this for chaining and skips the refresh when the text is unchanged, so a second call
     * with the same string does nothing.
     */
    public CustomProgressDialog setTitle(String title) {
        if (TextUtils.equals(title, titleStr)) return this;
        this.titleStr = title;
        initData();
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.dialog_tv_message);
    }
}
