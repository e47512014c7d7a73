/*
 * Binds FixNewPhoneActivity's annotated fields to views under the given layout root and routes
 * clicks on the back, confirm and get-code views to the activity's onClick. The constructor looks
 * up each id, casts it to the field's declared type and keeps the three clickable views in fields
 * so unbind can detach their listeners. unbind nulls every bound field and listener and then
 * clears target, so a second call throws.
 */
package com.brirevio.bqchble.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class FixNewPhoneActivity_ViewBinding<T extends FixNewPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the clickable views only so that unbind can remove their listeners
   * later.
   */
  private View view2131361861;

  private View view2131361858;

  private View view2131361892;

  @UiThread
  public FixNewPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the text names the field in that
    // error.
    target.et_newPhone = Utils.findRequiredViewAsType(source, R.id.et_newPhone, "field 'et_newPhone'", EditText.class);
    target.et_verifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'et_verifyCode'", EditText.class);
    // Each clickable view is found once, cast into its field, remembered and given a listener, and
    // the confirm and get-code views below follow the same steps.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    view2131361861 = view;
    // Forwards to target.onClick, where the activity's own repeat-click check runs after this
    // listener's debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bt_affirm id is bound to the field named bt_regist.
    view = Utils.findRequiredView(source, R.id.bt_affirm, "field 'bt_regist' and method 'onClick'");
    target.bt_regist = Utils.castView(view, R.id.bt_affirm, "field 'bt_regist'", LinearLayout.class);
    view2131361858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_getVerifyCode, "field 'bt_getVerifyCode' and method 'onClick'");
    target.bt_getVerifyCode = Utils.castView(view, R.id.bt_getVerifyCode, "field 'bt_getVerifyCode'", LinearLayout.class);
    view2131361892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_verifyCode = Utils.findRequiredViewAsType(source, R.id.tv_verifyCode, "field 'tv_verifyCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_newPhone = null;
    target.et_verifyCode = null;
    target.bt_back = null;
    target.bt_regist = null;
    target.tv_title = null;
    target.tv_regist = null;
    target.layout_title1 = null;
    target.bt_getVerifyCode = null;
    target.tv_verifyCode = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    view2131361861.setOnClickListener(null);
    view2131361861 = null;
    view2131361858.setOnClickListener(null);
    view2131361858 = null;
    view2131361892.setOnClickListener(null);
    view2131361892 = null;

    this.target = null;
  }
}
