/*
 * Binds the four views of PhoneAppointmentActivity and sends debounced clicks on the back button
 * to its onClick. unbind nulls those fields, removes the back listener through the saved view and
 * clears target; a second call throws IllegalStateException.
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

public class PhoneAppointmentActivity_ViewBinding<T extends PhoneAppointmentActivity> implements Unbinder {
  protected T target;

  /**
   * Only the back button gets a listener, so it is the only view kept for unbind to detach.
   */
  private View btBackView;

  public PhoneAppointmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The list view is cast to the pull-to-refresh wrapper, not a plain ListView; the activity
    // reaches the inner list through getRefreshableView.
    target.listview_historyTrack = Utils.findRequiredViewAsType(source, R.id.listview_historyTrack, "field 'listview_historyTrack'", PullToRefreshListView.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_back = null;
    target.tv_title = null;
    target.listview_historyTrack = null;
    target.layout_title1 = null;

    btBackView.setOnClickListener(null);
    btBackView = null;

    this.target = null;
  }
}
