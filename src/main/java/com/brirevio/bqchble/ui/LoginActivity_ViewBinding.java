/*
 * Fills LoginActivity's eighteen view fields from the given root and attaches click listeners to
 * five of them. All five forward the clicked view to target.onClick. The binding keeps its own
 * reference to each clickable view so unbind can still remove the listeners after nulling the
 * target's fields. unbind works once; a second call throws IllegalStateException.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * One kept reference per clickable view, used only by unbind to detach its listener; the field
   * names are used as they stand.
   */
  private View view2131361919;

  private View view2131362427;

  private View view2131361898;

  private View view2131361891;

  private View view2131361892;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_phoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'et_phoneNum'", EditText.class);
    target.et_pasd = Utils.findRequiredViewAsType(source, R.id.et_pasd, "field 'et_pasd'", EditText.class);
    target.cb_pasd = Utils.findRequiredViewAsType(source, R.id.cb_pasd, "field 'cb_pasd'", CheckBox.class);
    target.cb_login = Utils.findRequiredViewAsType(source, R.id.cb_login, "field 'cb_login'", CheckBox.class);
    // Looked up untyped first, then cast, because the plain view is also needed to attach the
    // listener and store the kept reference.
    view = Utils.findRequiredView(source, R.id.bt_regist, "field 'bt_regist' and method 'onClick'");
    target.bt_regist = Utils.castView(view, R.id.bt_regist, "field 'bt_regist'", TextView.class);
    view2131361919 = view;
    // DebouncingOnClickListener drops clicks that follow another too quickly, then passes the
    // clicked view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tv_switch' and method 'onClick'");
    target.tv_switch = Utils.castView(view, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    view2131362427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onClick'");
    // bound as a LinearLayout rather than a button; any View accepts a click listener, so the
    // forwarding works the same.
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", LinearLayout.class);
    view2131361898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_user = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'img_user'", ImageView.class);
    target.img_pad = Utils.findRequiredViewAsType(source, R.id.img_pad, "field 'img_pad'", ImageView.class);
    target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_forgetPasd, "field 'bt_forgetPasd' and method 'onClick'");
    target.bt_forgetPasd = Utils.castView(view, R.id.bt_forgetPasd, "field 'bt_forgetPasd'", TextView.class);
    view2131361891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Kept as a plain View with no type check, since only a View is required.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.et_verifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'et_verifyCode'", EditText.class);
    target.layout_verify = Utils.findRequiredViewAsType(source, R.id.layout_verify, "field 'layout_verify'", RelativeLayout.class);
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
    target.layout_title2 = Utils.findRequiredViewAsType(source, R.id.layout_title2, "field 'layout_title2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; target is nulled at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phoneNum = null;
    target.et_pasd = null;
    target.cb_pasd = null;
    target.cb_login = null;
    target.bt_regist = null;
    target.tv_switch = null;
    target.bt_login = null;
    target.img_user = null;
    target.img_pad = null;
    target.tv_regist = null;
    target.bt_forgetPasd = null;
    target.view_line = null;
    target.view_line2 = null;
    target.et_verifyCode = null;
    target.layout_verify = null;
    target.bt_getVerifyCode = null;
    target.tv_verifyCode = null;
    target.layout_title2 = null;

    // Detaching from the kept views stops the captured target from getting clicks after unbind and
    // drops the listeners' reference to it.
    view2131361919.setOnClickListener(null);
    view2131361919 = null;
    view2131362427.setOnClickListener(null);
    view2131362427 = null;
    view2131361898.setOnClickListener(null);
    view2131361898 = null;
    view2131361891.setOnClickListener(null);
    view2131361891 = null;
    view2131361892.setOnClickListener(null);
    view2131361892 = null;

    this.target = null;
  }
}
