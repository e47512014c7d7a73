/*
 * Attaches a debouncing click listener to the btStart view that calls MyCarOne.onViewClicked(),
 * and removes it on unbind; btStart is not stored on the fragment.
 */
package com.brirevio.bqchble.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

public class MyCarOne_ViewBinding<T extends MyCarOne> implements Unbinder {
  protected T target;

  private View view2131361852;

  public MyCarOne_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btStart, "method 'onViewClicked'");
    view2131361852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131361852.setOnClickListener(null);
    view2131361852 = null;

    this.target = null;
  }
}
