/*
 * Binds the views of a MyCarActivity layout to that activity's fields and sends clicks on four of
 * them to the activity's onClick, through ButterKnife's Utils lookups. Those lookups throw when a
 * required view is missing or has the wrong type. The constructor does every lookup and listener
 * hookup in one pass, and keeps each clickable view in a private field so that unbind can later
 * detach its listener. unbind nulls the target's fields, removes the listeners and then drops the
 * target, so calling it a second time throws IllegalStateException.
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

public class MyCarActivity_ViewBinding<T extends MyCarActivity> implements Unbinder {
  /**
   * Held until unbind, which sets it to null; a null target is how unbind detects that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * This and the next three view fields exist only so unbind can remove the click listeners set in
   * the constructor.
   */
  private View etSetPinView;

  private View etAffirmPinView;

  private View btBackView;

  private View btRegistView;

  public MyCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_vin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tv_vin'", EditText.class);
    View view;
    // The view found here serves both as the target's field and as the click source; castView
    // checks that it really is a TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.et_setPin, "field 'et_setPin' and method 'onClick'");
    target.et_setPin = Utils.castView(view, R.id.et_setPin, "field 'et_setPin'", TextView.class);
    etSetPinView = view;
    // Each click reaches target.onClick through doClick, and ButterKnife's debouncing drops rapid
    // repeat clicks before they get there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_affirmPin, "field 'et_affirmPin' and method 'onClick'");
    target.et_affirmPin = Utils.castView(view, R.id.et_affirmPin, "field 'et_affirmPin'", TextView.class);
    etAffirmPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id bt_affirm is stored in the target's bt_regist field, and its listener is
    // tracked through btRegistView.
    view = Utils.findRequiredView(source, R.id.bt_affirm, "field 'bt_regist' and method 'onClick'");
    target.bt_regist = Utils.castView(view, R.id.bt_affirm, "field 'bt_regist'", LinearLayout.class);
    btRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_car_state, "field 'tv_regist'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_vin = null;
    target.et_setPin = null;
    target.et_affirmPin = null;
    target.bt_back = null;
    target.bt_regist = null;
    target.tv_regist = null;
    target.tv_title = null;
    target.layout_title1 = null;

    // The listeners are removed because the anonymous listeners capture target and would otherwise
    // keep the activity reachable from its views.
    etSetPinView.setOnClickListener(null);
    etSetPinView = null;
    etAffirmPinView.setOnClickListener(null);
    etAffirmPinView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
    btRegistView.setOnClickListener(null);
    btRegistView = null;

    this.target = null;
  }
}
