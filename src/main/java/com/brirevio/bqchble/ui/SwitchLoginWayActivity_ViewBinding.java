/*
 * Binds SwitchLoginWayActivity to its layout in the ButterKnife style. The constructor looks up
 * each required view in source, stores the back button, title and title layout in the target's
 * fields, and gives the three buttons debounced listeners that forward to target.onClick. The
 * binder keeps its own references to the clicked views so that unbind can later remove their
 * listeners. unbind nulls the target fields and detaches every listener, and a second call throws
 * because the target reference is already cleared.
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

public class SwitchLoginWayActivity_ViewBinding<T extends SwitchLoginWayActivity> implements Unbinder {
  protected T target;

  private View btBackView;

  private View btSwitchPasswordView;

  private View btSwitchGestureView;

  public SwitchLoginWayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, and the description string names the field and method
    // in the error message.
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
    // The password and gesture buttons are not target fields. They are held here only so unbind
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.bt_switch_password, "method 'onClick'");
    btSwitchPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_switch_gesture, "method 'onClick'");
    btSwitchGestureView = view;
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
    // Clearing target first makes a repeated unbind fail fast instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.tv_title = null;
    target.layout_title1 = null;

    // Removing the listeners means the views no longer hold the anonymous classes that reference
    // the activity.
    btBackView.setOnClickListener(null);
    btBackView = null;
    btSwitchPasswordView.setOnClickListener(null);
    btSwitchPasswordView = null;
    btSwitchGestureView.setOnClickListener(null);
    btSwitchGestureView = null;
  }
}
