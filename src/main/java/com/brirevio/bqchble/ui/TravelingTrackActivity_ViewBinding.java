/*
 * Binds the back button, title, pull-to-refresh list and title bar of a TravelingTrackActivity
 * layout to its fields and sends back-button clicks to its onClick; unbind clears them all and may
 * run only once, since a second call finds target null and throws IllegalStateException.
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

public class TravelingTrackActivity_ViewBinding<T extends TravelingTrackActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after target.bt_back has been nulled.
   */
  private View view2131361861;

  public TravelingTrackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    view2131361861 = view;
    // The debouncing listener keeps rapid repeat taps from each reaching onClick and calling
    // finish again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.listview_historyTrack = Utils.findRequiredViewAsType(source, R.id.listview_historyTrack, "field 'listview_historyTrack'", PullToRefreshListView.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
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
