/*
 * Binds the title bar, label, password field and two buttons of a GestureAffirmActivity by id, and
 * construction fails if one is missing or of the wrong type. Taps on back and confirm go to the
 * activity's onClick through ButterKnife's debouncing listener. unbind clears the fields, detaches
 * both listeners and may run only once.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

public class GestureAffirmActivity_ViewBinding<T extends GestureAffirmActivity> implements Unbinder {
  protected T target;

  private View btBackView;

  private View btRegistView;

  public GestureAffirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with the id bt_affirm is stored in the bt_regist field; onClick matches it by
    // R.id.bt_affirm.
    view = Utils.findRequiredView(source, R.id.bt_affirm, "field 'bt_regist' and method 'onClick'");
    target.bt_regist = Utils.castView(view, R.id.bt_affirm, "field 'bt_regist'", LinearLayout.class);
    btRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
    // The password field gets no click listener here, because the activity watches its text
    // itself.
    target.et_Pasd = Utils.findRequiredViewAsType(source, R.id.et_Pasd, "field 'et_Pasd'", EditText.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_back = null;
    target.bt_regist = null;
    target.tv_title = null;
    target.tv_regist = null;
    target.et_Pasd = null;
    target.layout_title1 = null;

    // Removing the listeners releases the anonymous classes that capture target.
    btBackView.setOnClickListener(null);
    btBackView = null;
    btRegistView.setOnClickListener(null);
    btRegistView = null;

    this.target = null;
  }
}
