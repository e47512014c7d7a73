/*
 * Binds PinActivity's six view fields and attaches debounced listeners to five clickable views,
 * all routed to its onClick. bt_set_pin, bt_reset_pin and bt_fix_pin have no field in the
 * activity, so they are looked up only to receive a listener. unbind nulls the fields, detaches
 * all five listeners through the saved views and clears target; a second call throws
 * IllegalStateException.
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

public class PinActivity_ViewBinding<T extends PinActivity> implements Unbinder {
  protected T target;

  /**
   * Each saved view exists so unbind can detach the listener set in the constructor.
   */
  private View btBackView;

  private View tvSignSetView;

  private View btSetPinView;

  private View btResetPinView;

  private View btFixPinView;

  public PinActivity_ViewBinding(final T target, View source) {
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
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    // tv_sign_set is both a field and a click target, so it is cast and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_sign_set, "field 'tv_sign_set' and method 'onClick'");
    target.tv_sign_set = Utils.castView(view, R.id.tv_sign_set, "field 'tv_sign_set'", TextView.class);
    tvSignSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
    // No field to assign here, so the view is found without a cast and the description names only
    // the method.
    view = Utils.findRequiredView(source, R.id.bt_set_pin, "method 'onClick'");
    btSetPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_reset_pin, "method 'onClick'");
    btResetPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fix_pin, "method 'onClick'");
    btFixPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_back = null;
    target.tv_title = null;
    target.layout_title1 = null;
    target.tv_sign_set = null;
    target.tv_value = null;
    target.tv_value2 = null;

    // Listeners are removed from all five saved views, including the three buttons the activity
    // never holds.
    btBackView.setOnClickListener(null);
    btBackView = null;
    tvSignSetView.setOnClickListener(null);
    tvSignSetView = null;
    btSetPinView.setOnClickListener(null);
    btSetPinView = null;
    btResetPinView.setOnClickListener(null);
    btResetPinView = null;
    btFixPinView.setOnClickListener(null);
    btFixPinView = null;

    // Clearing target last makes a repeated unbind stop at the guard.
    this.target = null;
  }
}
