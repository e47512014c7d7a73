/*
 * Binds BleKeyRecordActivity's back button, title text, pull-to-refresh list and title bar from an
 * inflated view hierarchy, and sends back-button clicks to the activity's onClick. The constructor
 * does every lookup at once and keeps the back button in view2131361861 so that unbind can detach
 * its listener later; unbind can run only once per instance.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.PullToRefreshListView;

public class BleKeyRecordActivity_ViewBinding<T extends BleKeyRecordActivity> implements Unbinder {
    protected T target;
    private View view2131361861;

    public BleKeyRecordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The back button is both a field and a click source, so it is looked up untyped first,
        // then cast for the field, and the same reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
        target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
        view2131361861 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.listview_historyTrack = Utils.findRequiredViewAsType(source, R.id.listview_historyTrack, "field 'listview_historyTrack'", PullToRefreshListView.class);
        target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.bt_back = null;
        target.tv_title = null;
        target.listview_historyTrack = null;
        target.layout_title1 = null;

        view2131361861.setOnClickListener(null);
        view2131361861 = null;

        this.target = null;
    }
}
