/*
 * Wires SettingActivity to its layout. The constructor finds each view by id, stores it in the
 * activity's fields, and for seven clickable views attaches a debounced listener that forwards to
 * the single onClick while keeping the view privately. Four of those seven have no activity field
 * and are reachable only through the kept views. unbind clears the fields, detaches the listeners
 * through the kept views and clears target; a second call throws.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

/**
 * Binds SettingActivity's fields and routes its @OnClick ids to onClick, which switches on the view id.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Cleared last in unbind; a null here means the bindings have already been released.
   */
  protected T target;

  /**
   * One kept view per click listener, so unbind can remove each listener even where the activity
   * has no field for that view.
   */
  private View bindBtBackView;

  private View bindBtAboutWeView;

  private View bindBtLoginModeView;

  private View bindBtCarControlModeView;

  private View bindBtCancelView;

  private View bindBtQuitView;

  private View bindBtSetFenceView;

  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if bt_back is not under source, and the description text is what
    // appears in that error.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    bindBtBackView = view;
    // All seven listeners call the same target.onClick, so its switch on the view id decides the
    // action. The debouncing wrapper drops further clicks until the main thread has run its
    // re-enable step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    // switch_pin and switch_ble are bound as fields only and get no listener from this binding.
    target.switch_pin = Utils.findRequiredViewAsType(source, R.id.switch_pin, "field 'switch_pin'", Switch.class);
    target.switch_ble = Utils.findRequiredViewAsType(source, R.id.switch_ble, "field 'switch_ble'", Switch.class);
    target.tv_login_mode = Utils.findRequiredViewAsType(source, R.id.tv_login_mode, "field 'tv_login_mode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_car_control_mode, "field 'bt_car_control_mode' and method 'onClick'");
    target.bt_car_control_mode = Utils.castView(view, R.id.bt_car_control_mode, "field 'bt_car_control_mode'", RelativeLayout.class);
    bindBtCarControlModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_car_control_mode = Utils.findRequiredViewAsType(source, R.id.tv_car_control_mode, "field 'tv_car_control_mode'", TextView.class);
    // bt_ble is a RelativeLayout bound only as a field, unlike bt_car_control_mode and
    // bt_set_fence, which are also click sources.
    target.bt_ble = Utils.findRequiredViewAsType(source, R.id.bt_ble, "field 'bt_ble'", RelativeLayout.class);
    // tv_value through tv_value8 are bound by type only; findRequiredViewAsType throws if any of
    // them is missing or is not a TextView.
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
    target.tv_value3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tv_value3'", TextView.class);
    target.tv_value4 = Utils.findRequiredViewAsType(source, R.id.tv_value4, "field 'tv_value4'", TextView.class);
    target.tv_value5 = Utils.findRequiredViewAsType(source, R.id.tv_value5, "field 'tv_value5'", TextView.class);
    target.tv_value6 = Utils.findRequiredViewAsType(source, R.id.tv_value6, "field 'tv_value6'", TextView.class);
    target.tv_value7 = Utils.findRequiredViewAsType(source, R.id.tv_value7, "field 'tv_value7'", TextView.class);
    target.tv_value8 = Utils.findRequiredViewAsType(source, R.id.tv_value8, "field 'tv_value8'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_set_fence, "field 'bt_set_fence' and method 'onClick'");
    target.bt_set_fence = Utils.castView(view, R.id.bt_set_fence, "field 'bt_set_fence'", RelativeLayout.class);
    bindBtSetFenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These get only a listener, with no target field.
    view = Utils.findRequiredView(source, R.id.bt_aboutWe, "method 'onClick'");
    // bindBtAboutWeView is the only reference to this view, so unbind must remove the listener
    // through it.
    bindBtAboutWeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_mode, "method 'onClick'");
    bindBtLoginModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onClick'");
    bindBtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_quit, "method 'onClick'");
    bindBtQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Releases in three steps: it nulls the nineteen activity fields, detaches and drops the seven
   * kept views' listeners, then nulls target. The target check runs first, so a second call throws
   * before touching anything.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_back = null;
    target.tv_title = null;
    target.layout_title1 = null;
    target.switch_pin = null;
    target.switch_ble = null;
    target.tv_login_mode = null;
    target.bt_car_control_mode = null;
    target.tv_car_control_mode = null;
    target.bt_ble = null;
    target.tv_value = null;
    target.tv_value2 = null;
    target.tv_value3 = null;
    target.tv_value4 = null;
    target.tv_value5 = null;
    target.tv_value6 = null;
    target.tv_value7 = null;
    target.tv_value8 = null;
    target.tv_version = null;
    target.bt_set_fence = null;

    // The kept views are still set here because only target's fields were cleared above.
    bindBtBackView.setOnClickListener(null);
    bindBtBackView = null;
    bindBtAboutWeView.setOnClickListener(null);
    bindBtAboutWeView = null;
    bindBtLoginModeView.setOnClickListener(null);
    bindBtLoginModeView = null;
    bindBtCarControlModeView.setOnClickListener(null);
    bindBtCarControlModeView = null;
    bindBtCancelView.setOnClickListener(null);
    bindBtCancelView = null;
    bindBtQuitView.setOnClickListener(null);
    bindBtQuitView = null;
    bindBtSetFenceView.setOnClickListener(null);
    bindBtSetFenceView = null;

    this.target = null;
  }
}
