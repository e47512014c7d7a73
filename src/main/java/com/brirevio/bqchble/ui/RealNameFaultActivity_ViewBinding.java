/*
 * Connects a RealNameFaultActivity to the views of its inflated layout and wires two of those
 * views to its onViewClicked handler, then undoes all of it on unbind. The constructor looks up
 * each required view under the source view, assigns the typed ones into the target's fields, and
 * keeps the two clickable views so unbind can detach their listeners. unbind can run only once: a
 * second call finds the target already cleared and throws.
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

public class RealNameFaultActivity_ViewBinding<T extends RealNameFaultActivity> implements Unbinder {
  protected T target;

  private View view2131361861;

  private View view2131361850;

  public RealNameFaultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageButton.class);
    view2131361861 = view;
    // The back button and the btOver view both reach the same target.onViewClicked through
    // doClick, so that method has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.btSave, "field 'btSave'", TextView.class);
    target.layoutTitle1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layoutTitle1'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btOver, "method 'onViewClicked'");
    view2131361850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBack = null;
    target.tvTitle = null;
    target.btSave = null;
    target.layoutTitle1 = null;
    target.tvContent = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // a target that is no longer bound.
    view2131361861.setOnClickListener(null);
    view2131361861 = null;
    view2131361850.setOnClickListener(null);
    view2131361850 = null;

    this.target = null;
  }
}
