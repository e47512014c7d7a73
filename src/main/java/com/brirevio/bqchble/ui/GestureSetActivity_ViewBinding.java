/*
 * Wires GestureSetActivity's view fields and click handling to a layout root, and later undoes
 * that wiring. The constructor looks up each required view by id and casts it into the matching
 * field of the target. Three of those views also get a debouncing listener that forwards to
 * target.onClick, and each is kept here so unbind can detach it. unbind may run only once after
 * construction: it clears target at the end, so a second call throws IllegalStateException.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.widget.LockView;

public class GestureSetActivity_ViewBinding<T extends GestureSetActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have already been cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View btBackView;

  private View btControlWayView;

  /**
   * The forget-password button has no field on the target, so this is its only reference here.
   */
  private View btForgetPasdView;

  public GestureSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string is what
    // appears in that error.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_controlWay, "field 'bt_controlWay' and method 'onClick'");
    target.bt_controlWay = Utils.castView(view, R.id.bt_controlWay, "field 'bt_controlWay'", TextView.class);
    btControlWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'lockView'", LockView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", RoundedImageView.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    // This view is bound only for its click, so no target field is assigned.
    view = Utils.findRequiredView(source, R.id.bt_forgetPasd, "method 'onClick'");
    btForgetPasdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_back = null;
    target.tv_title = null;
    target.bt_controlWay = null;
    target.lockView = null;
    target.img_head = null;
    target.tv_user = null;
    target.layout_title1 = null;

    // Removing the listeners drops the anonymous listeners' references to target along with the
    // views.
    btBackView.setOnClickListener(null);
    btBackView = null;
    btControlWayView.setOnClickListener(null);
    btControlWayView = null;
    btForgetPasdView.setOnClickListener(null);
    btForgetPasdView = null;

    this.target = null;
  }
}
