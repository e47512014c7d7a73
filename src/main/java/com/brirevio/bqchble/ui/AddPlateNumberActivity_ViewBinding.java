/*
 * Binds the views of an AddPlateNumberActivity layout into the activity's fields and sends clicks
 * on the back and confirm buttons to the activity's onClick. unbind undoes this. The constructor
 * looks up each view by id under source, and the Utils lookups throw if a required view is missing
 * or has the wrong type. The two clickable views are kept in fields so that unbind can detach
 * their listeners. unbind works once; a second call throws IllegalStateException.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.widget.materialspinner.MaterialSpinner;

public class AddPlateNumberActivity_ViewBinding<T extends AddPlateNumberActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View btBackView;

  private View btAffirmView;

  public AddPlateNumberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_plateNum = Utils.findRequiredViewAsType(source, R.id.et_plateNum, "field 'et_plateNum'", EditText.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    target.spinner_add = Utils.findRequiredViewAsType(source, R.id.spinner_add, "field 'spinner_add'", MaterialSpinner.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    btBackView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The confirm button is needed only for its click, so the target gets no field for it, only
    // the listener.
    view = Utils.findRequiredView(source, R.id.bt_affirm, "method 'onClick'");
    btAffirmView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_plateNum = null;
    target.layout_title1 = null;
    target.spinner_add = null;
    target.tv_title = null;
    target.bt_back = null;

    btBackView.setOnClickListener(null);
    btBackView = null;
    btAffirmView.setOnClickListener(null);
    btAffirmView = null;

    // Clearing target here is what makes a second unbind fail at the null check above.
    this.target = null;
  }
}
