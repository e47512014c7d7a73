/*
 * Fills the view fields of a TrackDetails2Activity from its inflated layout and sends back-button
 * clicks to the activity's onClick; unbind later reverses both. The constructor must run before
 * the activity reads any of these fields, and each lookup through Butter Knife's Utils throws if
 * the id is missing or the view has another type. unbind may run only once: it nulls target, so a
 * second call throws IllegalStateException.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.brirevio.bqchble.R;

public class TrackDetails2Activity_ViewBinding<T extends TrackDetails2Activity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button's view so unbind can still detach its click listener after the
   * activity's field has been nulled.
   */
  private View view2131361861;

  public TrackDetails2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    view2131361861 = view;
    // The debouncing listener keeps rapid repeat taps on the back button from each reaching
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_endLocation = Utils.findRequiredViewAsType(source, R.id.tv_endLocation, "field 'tv_endLocation'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_startLocation = Utils.findRequiredViewAsType(source, R.id.tv_startLocation, "field 'tv_startLocation'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_trackMile = Utils.findRequiredViewAsType(source, R.id.tv_trackMile, "field 'tv_trackMile'", TextView.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.bt_back = null;
    target.mapView = null;
    target.tv_day = null;
    target.tv_endLocation = null;
    target.tv_month = null;
    target.tv_startLocation = null;
    target.tv_time = null;
    target.tv_trackMile = null;
    target.layout_title1 = null;

    // The listener is cleared through the kept view, because target.bt_back was already set to
    // null above.
    view2131361861.setOnClickListener(null);
    view2131361861 = null;

    this.target = null;
  }
}
