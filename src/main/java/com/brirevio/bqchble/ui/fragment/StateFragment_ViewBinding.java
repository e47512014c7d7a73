/*
 * Binds StateFragment's views with Butterknife and clears them again. The constructor looks up
 * each required view by id in the source view and assigns it to a field on the target, and a
 * required view that is missing makes Butterknife throw. The save and car-check views also get
 * click listeners that forward to target.onClick. unbind() must run once after binding: it nulls
 * every field, detaches both listeners and drops the target, so a second call throws.
 */
package com.brirevio.bqchble.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

public class StateFragment_ViewBinding<T extends StateFragment> implements Unbinder {
  /**
   * The fragment whose fields get filled in; it is set to null by unbind(), which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind() can remove the click listener from this exact view after the target's own
   * field has been nulled.
   */
  private View btSaveView;

  private View carCheckView;

  public StateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup both finds the view and checks it is a TextView, so a layout that lacks this id
    // or uses another widget type fails here, while binding, instead of later when the field is
    // used.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Found as a plain View first because it serves two bindings, the bt_save field and the
    // onClick handler; the string names both so that a lookup error points at both.
    View view = Utils.findRequiredView(source, R.id.bt_save, "field 'bt_save' and method 'onClick'");
    target.bt_save = Utils.castView(view, R.id.bt_save, "field 'bt_save'", TextView.class);
    btSaveView = view;
    // Butterknife's debouncing listener drops a repeat click that arrives before the previous one
    // has finished dispatching, so a quick double tap on save reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining text views are bound only as fields and have no listeners.
    target.now_time = Utils.findRequiredViewAsType(source, R.id.now_time, "field 'now_time'", TextView.class);
    target.tv_rightFrontTemperature = Utils.findRequiredViewAsType(source, R.id.tv_rightFrontTemperature, "field 'tv_rightFrontTemperature'", TextView.class);
    target.tv_rightBackTemperature = Utils.findRequiredViewAsType(source, R.id.tv_rightBackTemperature, "field 'tv_rightBackTemperature'", TextView.class);
    target.tv_leftBackTemperature = Utils.findRequiredViewAsType(source, R.id.tv_leftBackTemperature, "field 'tv_leftBackTemperature'", TextView.class);
    target.tv_leftFrontTemperature = Utils.findRequiredViewAsType(source, R.id.tv_leftFrontTemperature, "field 'tv_leftFrontTemperature'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
    target.tv_value3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tv_value3'", TextView.class);
    target.tv_value4 = Utils.findRequiredViewAsType(source, R.id.tv_value4, "field 'tv_value4'", TextView.class);
    target.tv_value5 = Utils.findRequiredViewAsType(source, R.id.tv_value5, "field 'tv_value5'", TextView.class);
    target.tv_value6 = Utils.findRequiredViewAsType(source, R.id.tv_value6, "field 'tv_value6'", TextView.class);
    target.tv_value7 = Utils.findRequiredViewAsType(source, R.id.tv_value7, "field 'tv_value7'", TextView.class);
    target.tv_rightFrontTirePressure = Utils.findRequiredViewAsType(source, R.id.tv_rightFrontTirePressure, "field 'tv_rightFrontTirePressure'", TextView.class);
    target.tv_rightBackTirePressure = Utils.findRequiredViewAsType(source, R.id.tv_rightBackTirePressure, "field 'tv_rightBackTirePressure'", TextView.class);
    target.tv_leftFrontTirePressure = Utils.findRequiredViewAsType(source, R.id.tv_leftFrontTirePressure, "field 'tv_leftFrontTirePressure'", TextView.class);
    target.tv_leftBackTirePressure = Utils.findRequiredViewAsType(source, R.id.tv_leftBackTirePressure, "field 'tv_leftBackTirePressure'", TextView.class);
    target.tv_totalDistance = Utils.findRequiredViewAsType(source, R.id.tv_totalDistance, "field 'tv_totalDistance'", TextView.class);
    target.tv_lifeDistance = Utils.findRequiredViewAsType(source, R.id.tv_lifeDistance, "field 'tv_lifeDistance'", TextView.class);
    target.tv_oil = Utils.findRequiredViewAsType(source, R.id.tv_oil, "field 'tv_oil'", TextView.class);
    target.tv_voltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tv_voltage'", TextView.class);
    target.tv_tirePressure = Utils.findRequiredViewAsType(source, R.id.tv_tirePressure, "field 'tv_tirePressure'", TextView.class);
    target.tv_brake = Utils.findRequiredViewAsType(source, R.id.tv_brake, "field 'tv_brake'", TextView.class);
    target.tv_gear = Utils.findRequiredViewAsType(source, R.id.tv_gear, "field 'tv_gear'", TextView.class);
    // The local view variable is reused for the second clickable view and gets the same cast,
    // retained reference and listener as bt_save.
    view = Utils.findRequiredView(source, R.id.car_check, "field 'car_check' and method 'onClick'");
    target.car_check = Utils.castView(view, R.id.car_check, "field 'car_check'", TextView.class);
    carCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last two bindings check for other types: a RelativeLayout and the support-library
    // SwipeRefreshLayout.
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied into a local so the null check and all the writes below use one
    // reference.
    T target = this.target;
    // A null target means unbind() has already run once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the fragment from holding views after unbinding, and any later use
    // of these fields hits a null.
    target.tv_title = null;
    target.bt_save = null;
    target.now_time = null;
    target.tv_rightFrontTemperature = null;
    target.tv_rightBackTemperature = null;
    target.tv_leftBackTemperature = null;
    target.tv_leftFrontTemperature = null;
    target.tv_value = null;
    target.tv_value2 = null;
    target.tv_value3 = null;
    target.tv_value4 = null;
    target.tv_value5 = null;
    target.tv_value6 = null;
    target.tv_value7 = null;
    target.tv_rightFrontTirePressure = null;
    target.tv_rightBackTirePressure = null;
    target.tv_leftFrontTirePressure = null;
    target.tv_leftBackTirePressure = null;
    target.tv_totalDistance = null;
    target.tv_lifeDistance = null;
    target.tv_oil = null;
    target.tv_voltage = null;
    target.tv_tirePressure = null;
    target.tv_brake = null;
    target.tv_gear = null;
    target.car_check = null;
    target.layout_title1 = null;
    target.refreshLayout = null;

    // The listeners hold the target, so they are removed from the retained views before those
    // references are dropped.
    btSaveView.setOnClickListener(null);
    btSaveView = null;
    carCheckView.setOnClickListener(null);
    carCheckView = null;

    // Cleared last, so that a later unbind() call fails the check above.
    this.target = null;
  }
}
