/*
 * Binds the eleven view fields of FindPasswordActivity to its layout and routes the back, get-code
 * and confirm buttons to its onClick. The constructor looks up and casts each view by id. It keeps
 * the three clickable views so unbind can later detach their debouncing listeners. unbind nulls
 * the fields, clears those listeners and the target, and throws if called a second time.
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

public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the views that have listeners, kept only so that unbind can remove
   * them.
   */
  private View view2131361892;

  private View view2131361861;

  private View view2131361858;

  public FindPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_verifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'et_verifyCode'", EditText.class);
    target.et_setPasd = Utils.findRequiredViewAsType(source, R.id.et_setPasd, "field 'et_setPasd'", EditText.class);
    // The layout id et_phone feeds the field et_Phone; the description string names the field, not
    // the id.
    target.et_Phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_Phone'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    view2131361861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_affirmPasd = Utils.findRequiredViewAsType(source, R.id.et_affirmPasd, "field 'et_affirmPasd'", EditText.class);
    // The confirm button's id bt_affirm is bound into the field bt_regist, so the activity's
    // onClick matches this button on R.id.bt_affirm.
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target has been cleared, any further call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_verifyCode = null;
    target.et_setPasd = null;
    target.et_Phone = null;
    target.bt_getVerifyCode = null;
    target.tv_verifyCode = null;
    target.bt_back = null;
    target.et_affirmPasd = null;
    target.bt_regist = null;
    target.tv_title = null;
    target.tv_regist = null;
    target.layout_title1 = null;

    // The listeners capture the target, so detaching them stops the views from holding on to the
    // activity.
    view2131361892.setOnClickListener(null);
    view2131361892 = null;
    view2131361861.setOnClickListener(null);
    view2131361861 = null;
    view2131361858.setOnClickListener(null);
    view2131361858 = null;

    this.target = null;
  }
}
