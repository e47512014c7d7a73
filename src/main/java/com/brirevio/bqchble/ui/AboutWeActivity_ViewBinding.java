/*
 * Butter Knife view binder for AboutWeActivity. The constructor looks up views by id in source,
 * writes five of them into the activity's package-visible fields, and forwards clicks from six
 * views to target.onClick through debouncing listeners. unbind clears those fields and listeners,
 * so the binding can be used only once. Every id must be present in the layout, or the
 * required-view lookups throw while binding.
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

public class AboutWeActivity_ViewBinding<T extends AboutWeActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws IllegalStateException.
   */
  protected T target;

  /**
   * Each bind*View field keeps a clicked view so that unbind can remove its listener.
   */
  private View bindBackView;
  
  private View bindVersionView;

  private View bindClauseView;

  private View bindPrivacyView;

  private View bindUserCarView;

  private View bindBleModeView;

  public AboutWeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and puts
    // the description string in the message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_clause = Utils.findRequiredViewAsType(source, R.id.tv_clause, "field 'tv_clause'", TextView.class);
    bindBackView = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(bindBackView, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    ((View) bindBackView).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);

    // tv_version is both a field and a click source, while tv_clause is bound only as a field.
    View view = Utils.findRequiredView(source, R.id.tv_version, "field 'tv_version' and method 'onClick'");
    target.tv_version = Utils.castView(view, R.id.tv_version, "field 'tv_version'", TextView.class);
    bindVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // bt_clause, bt_privacy, bt_userCar and btBleMode are bound only for clicks and get no target
    // field.
    view = Utils.findRequiredView(source, R.id.bt_clause, "method 'onClick'");
    bindClauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_privacy, "method 'onClick'");
    bindPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_userCar, "method 'onClick'");
    bindUserCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btBleMode, "method 'onClick'");
    bindBleModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_clause = null;
    target.bt_back = null;
    target.layout_title1 = null;
    target.tv_version =null;

    // Removing each listener drops the anonymous listener that holds a reference to the target
    // activity.
    bindBackView.setOnClickListener(null);
    bindBackView = null;

    bindVersionView.setOnClickListener(null);
    bindVersionView = null;

    bindClauseView.setOnClickListener(null);
    bindClauseView = null;

    bindPrivacyView.setOnClickListener(null);
    bindPrivacyView = null;

    bindUserCarView.setOnClickListener(null);
    bindUserCarView = null;

    bindBleModeView.setOnClickListener(null);
    bindBleModeView = null;

    // target is cleared last, and this is what marks the binding as used.
    this.target = null;
  }
}
