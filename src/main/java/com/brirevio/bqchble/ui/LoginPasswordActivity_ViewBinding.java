/*
 * Looks up the login-password screen's views by id in a source view, stores six of them in fields
 * of the target activity, and sends clicks on four of them to the target's one onClick method. The
 * constructor keeps those four clickable views in private fields so that unbind can later remove
 * their listeners. unbind clears both the target's fields and the listeners, and a second call to
 * it throws.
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

public class LoginPasswordActivity_ViewBinding<T extends LoginPasswordActivity> implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null last and uses it to detect a
   * repeated call.
   */
  protected T target;

  private View backView;

  private View signSetView;

  private View findPasswordView;

  private View fixPasswordView;

  public LoginPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not present in source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    // The view is kept here because unbind needs it to remove the listener.
    backView = view;
    // Every listener here calls the same target.onClick, so the activity must tell the buttons
    // apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_set, "field 'tv_sign_set' and method 'onClick'");
    target.tv_sign_set = Utils.castView(view, R.id.tv_sign_set, "field 'tv_sign_set'", TextView.class);
    signSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    // The two password buttons are bound only for clicks and get no field on the target, so the
    // private fields are the only references to them.
    view = Utils.findRequiredView(source, R.id.bt_find_password, "method 'onClick'");
    findPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fix_password, "method 'onClick'");
    fixPasswordView = view;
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
    // Without this check, a second unbind would reach the listener removal with views already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_back = null;
    target.tv_title = null;
    target.tv_sign_set = null;
    target.tv_value = null;
    target.tv_value2 = null;
    target.layout_title1 = null;

    // Removing each listener drops the anonymous class, which captures target, so the view no
    // longer refers to the activity.
    backView.setOnClickListener(null);
    backView = null;
    signSetView.setOnClickListener(null);
    signSetView = null;
    findPasswordView.setOnClickListener(null);
    findPasswordView = null;
    fixPasswordView.setOnClickListener(null);
    fixPasswordView = null;

    this.target = null;
  }
}
