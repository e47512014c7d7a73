/*
 * Binds the main screen's four radio buttons into fields of the target activity and sends clicks
 * on each of them to the target's single onClick. Each button's view is also kept in a private
 * field so that unbind can remove its listener. unbind nulls the target fields, then the
 * listeners, then target, and it throws if it is called again.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, and that null is how a repeated call is detected.
   */
  protected T target;

  private View mainBtnView;

  private View journeyBtnView;

  private View stateBtnView;

  private View myInfoBtnView;

  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the listener; castView fails if the view found is
    // not a RadioButton.
    view = Utils.findRequiredView(source, R.id.bt_main, "field 'bt_main' and method 'onClick'");
    target.bt_main = Utils.castView(view, R.id.bt_main, "field 'bt_main'", RadioButton.class);
    mainBtnView = view;
    // Every listener calls the same target.onClick, so the activity picks its action by the id of
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_journey, "field 'bt_journey' and method 'onClick'");
    target.bt_journey = Utils.castView(view, R.id.bt_journey, "field 'bt_journey'", RadioButton.class);
    journeyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_state, "field 'bt_state' and method 'onClick'");
    target.bt_state = Utils.castView(view, R.id.bt_state, "field 'bt_state'", RadioButton.class);
    stateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_myInfo, "field 'bt_myInfo' and method 'onClick'");
    target.bt_myInfo = Utils.castView(view, R.id.bt_myInfo, "field 'bt_myInfo'", RadioButton.class);
    myInfoBtnView = view;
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
    // After the first unbind the private view fields are null, so going on would throw a
    // NullPointerException; this check turns a repeated call into a clear error instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_main = null;
    target.bt_journey = null;
    target.bt_state = null;
    target.bt_myInfo = null;

    // Removing the listeners ensures the views no longer hold the anonymous classes that capture
    // the activity.
    mainBtnView.setOnClickListener(null);
    mainBtnView = null;
    journeyBtnView.setOnClickListener(null);
    journeyBtnView = null;
    stateBtnView.setOnClickListener(null);
    stateBtnView = null;
    myInfoBtnView.setOnClickListener(null);
    myInfoBtnView = null;

    // Done last so that the guard at the top sees the cleared state only after every reference has
    // been released.
    this.target = null;
  }
}
