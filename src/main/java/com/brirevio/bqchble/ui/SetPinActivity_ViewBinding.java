/*
 * Wires SetPinActivity's views from an inflated layout, and unbind undoes the wiring. The
 * constructor looks up each id in source, casts the view and assigns it to the target's field. It
 * also gives both buttons a DebouncingOnClickListener that forwards to target.onClick. unbind
 * nulls those fields and detaches the listeners it kept references to.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

public class SetPinActivity_ViewBinding<T extends SetPinActivity> implements Unbinder {
  protected T target;

  private View btBackView;

  private View btRegistView;

  /**
   * Each required-view lookup throws if the id is missing from the layout or the view has the
   * wrong type. A layout mismatch therefore fails here instead of leaving a null field.
   */
  public SetPinActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    btBackView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // The layout id bt_affirm fills the field bt_regist, which is why onClick switches on
    // R.id.bt_affirm.
    view = Utils.findRequiredView(source, R.id.bt_affirm, "field 'bt_regist' and method 'onClick'");
    target.bt_regist = Utils.castView(view, R.id.bt_affirm, "field 'bt_regist'", LinearLayout.class);
    btRegistView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
    target.et_Pasd = Utils.findRequiredViewAsType(source, R.id.et_Pasd, "field 'et_Pasd'", EditText.class);
    target.et_setPin = Utils.findRequiredViewAsType(source, R.id.et_setPin, "field 'et_setPin'", EditText.class);
    target.et_affirmPin = Utils.findRequiredViewAsType(source, R.id.et_affirmPin, "field 'et_affirmPin'", EditText.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_back = null;
    target.bt_regist = null;
    target.tv_title = null;
    target.tv_regist = null;
    target.et_Pasd = null;
    target.et_setPin = null;
    target.et_affirmPin = null;
    target.layout_title1 = null;

    // The two clickable views are kept separately so that their listeners, which capture target,
    // can be removed here.
    btBackView.setOnClickListener(null);
    btBackView = null;
    btRegistView.setOnClickListener(null);
    btRegistView = null;

    this.target = null;
  }
}
