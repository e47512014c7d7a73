/*
 * Connects MyCarActivity2's title bar and content views to its fields, and routes debounced clicks
 * on bt_back to onViewClicked, which takes no view argument. Only the back button has a listener,
 * so it alone is kept in a private field for unbind to detach. unbind clears the six activity
 * fields and that listener, then nulls target, so a second call throws IllegalStateException.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

public class MyCarActivity2_ViewBinding<T extends MyCarActivity2> implements Unbinder {
  protected T target;

  private View btBack;

  public MyCarActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The layout ID bt_back is bound to the field named btBack; the description string gives the
    // name used in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageButton.class);
    btBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", ImageButton.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", TextView.class);
    target.layoutTitle1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layoutTitle1'", RelativeLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBack = null;
    target.tvTitle = null;
    target.btNext = null;
    target.btSave = null;
    target.layoutTitle1 = null;
    target.flContent = null;

    btBack.setOnClickListener(null);
    btBack = null;

    this.target = null;
  }
}
