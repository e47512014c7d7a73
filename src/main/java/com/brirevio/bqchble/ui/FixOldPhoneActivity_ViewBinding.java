/*
 * Looks up the FixOldPhoneActivity's views in the inflated source view, stores them in the
 * activity's fields and routes clicks on the bt_back, bt_affirm and bt_getVerifyCode views to the
 * activity's single onClick method; unbind reverses all of it. Each lookup goes through Butter
 * Knife's Utils, which throws if a required id is missing or the view has the wrong type, so the
 * layout must contain every id used here. The three clickable views are also held in private
 * fields of this binding so unbind can detach their listeners after the activity's fields are
 * cleared.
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

public class FixOldPhoneActivity_ViewBinding<T extends FixOldPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the bt_back view only so unbind can remove its click listener; the two fields below do
   * the same for bt_affirm and bt_getVerifyCode.
   */
  private View view2131361861;

  private View view2131361858;

  private View view2131361892;

  public FixOldPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_setPasd = Utils.findRequiredViewAsType(source, R.id.et_setPasd, "field 'et_setPasd'", EditText.class);
    target.et_verifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'et_verifyCode'", EditText.class);
    target.tv_oldPhone = Utils.findRequiredViewAsType(source, R.id.tv_oldPhone, "field 'tv_oldPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    view2131361861 = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, then passes the view to the activity's onClick, which tells the buttons apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id bt_affirm is stored in the field named bt_regist, so the onClick handler
    // sees R.id.bt_affirm, not a bt_regist id.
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
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_setPasd = null;
    target.et_verifyCode = null;
    target.tv_oldPhone = null;
    target.bt_back = null;
    target.bt_regist = null;
    target.tv_title = null;
    target.tv_regist = null;
    target.layout_title1 = null;
    target.bt_getVerifyCode = null;
    target.tv_verifyCode = null;

    view2131361861.setOnClickListener(null);
    view2131361861 = null;
    view2131361858.setOnClickListener(null);
    view2131361858 = null;
    view2131361892.setOnClickListener(null);
    view2131361892 = null;

    // Clearing target makes any second unbind call throw at the check above.
    this.target = null;
  }
}
