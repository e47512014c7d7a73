/*
 * Binds views from a gesture screen's layout to fields of the target activity and sends clicks on
 * the back, redraw and finish buttons to the target's onClick(View). The constructor does every
 * lookup at once from the source view and keeps the three clickable views. Later, unbind() nulls
 * the six target fields, detaches the listeners and drops the target, and it may run only once per
 * binding.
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
import com.brirevio.bqchble.widget.LockView;

public class GesturePinSetActivity_ViewBinding<T extends GesturePinSetActivity> implements Unbinder {
  protected T target;

  private View btBackView;

  private View btRedrawView;

  /**
   * The finish button is bound for clicks only and has no field on the target, so this is the only
   * reference unbind() has for removing its listener.
   */
  private View btFinishView;

  public GesturePinSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws IllegalStateException quoting this description when
    // the id is missing from the layout, so a layout without bt_back fails here instead of leaving
    // a null field.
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
    target.bt_note = Utils.findRequiredViewAsType(source, R.id.bt_note, "field 'bt_note'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_redraw, "field 'bt_redraw' and method 'onClick'");
    target.bt_redraw = Utils.castView(view, R.id.bt_redraw, "field 'bt_redraw'", TextView.class);
    btRedrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'lockView'", LockView.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_finish, "method 'onClick'");
    btFinishView = view;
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
    // A second unbind() fails fast here because the first call ended by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_back = null;
    target.tv_title = null;
    target.bt_note = null;
    target.bt_redraw = null;
    target.lockView = null;
    target.layout_title1 = null;

    btBackView.setOnClickListener(null);
    btBackView = null;
    btRedrawView.setOnClickListener(null);
    btRedrawView = null;
    btFinishView.setOnClickListener(null);
    btFinishView = null;

    this.target = null;
  }
}
