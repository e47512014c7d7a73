/*
 * Shows an inflated layout as a title-less dialog fixed to the bottom edge at full screen width,
 * and passes the view, wrapped in a ViewHolder, to a ViewConvertListener for setup. Both values
 * are set through the chained setters before show. The layout id is carried across recreation in
 * the saved state bundle. The listener lives only in the field, so a recreated instance has none
 * and closes itself as soon as its view exists.
 */
package com.brirevio.bqchble.widget.nicedialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从底部弹出、与屏幕同宽的 DialogFragment。布局由 layoutId 指定，
 * 加载后交给 ViewConvertListener.convertView 设置。
 */
public class BaseNiceDialog extends DialogFragment {
    private int layoutId;
    private ViewConvertListener convertListener;

    public BaseNiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public BaseNiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (savedInstanceState != null) {
            // The current field value is the fallback when the bundle lacks the key.
            layoutId = savedInstanceState.getInt("nice_dialog_layout_id", layoutId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("nice_dialog_layout_id", layoutId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Zero means no layout was set, so no content view is created.
        if (layoutId == 0) {
            return null;
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 页面被系统重建时监听已经丢失，直接关闭
        if (convertListener == null) {
            dismissAllowingStateLoss();
            return;
        }
        convertListener.convertView(new ViewHolder(view), this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // A transparent window background lets only the inflated layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }
}
