/*
 * Wires RegisterActivity to its layout. The constructor looks up each view under source by id and
 * stores it in the matching target field. For six clickable views it also keeps the view privately
 * and attaches a debounced listener that forwards to target.onClick. unbind reverses this: it
 * nulls the target fields, detaches and drops the kept views, then clears target. The constructor
 * runs once before unbind, and unbind may run only once, because a second call throws.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

/**
 * Binds RegisterActivity's fields by their names and routes the ids its onClick switches on.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Views kept apart from the target's fields so that unbind can still detach their listeners
   * after those fields have been cleared.
   */
  private View bindBtBackView;

  private View bindBtGetVerifyCodeView;

  private View bindBtRegistView;

  private View bindImgShowPsdView;

  private View bindTvPrivacyView;

  private View bindTvUserAgreementView;

  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and the description string is what
    // appears in that error; castView throws if the view found is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    bindBtBackView = view;
    // Every listener calls the same target.onClick, so the activity tells the buttons apart by
    // view id. The debouncing wrapper drops further clicks on any debounced view until the main
    // thread has run its posted re-enable step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tv_privacy' and method 'onClick'");
    target.tv_privacy = Utils.castView(view, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
    bindTvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tv_user_agreement' and method 'onClick'");
    target.tv_user_agreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    bindTvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views that only need a reference use findRequiredViewAsType, which finds and casts in one
    // step and throws on a missing id or a wrong type.
    target.et_phoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'et_phoneNum'", EditText.class);
    target.img_phoneNum = Utils.findRequiredViewAsType(source, R.id.img_phoneNum, "field 'img_phoneNum'", ImageView.class);
    target.et_verifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'et_verifyCode'", EditText.class);
    target.img_verify = Utils.findRequiredViewAsType(source, R.id.img_verify, "field 'img_verify'", ImageView.class);
    target.et_pasd = Utils.findRequiredViewAsType(source, R.id.et_pasd, "field 'et_pasd'", EditText.class);
    target.img_pasd = Utils.findRequiredViewAsType(source, R.id.img_pasd, "field 'img_pasd'", ImageView.class);
    target.et_confirm_pasd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pasd, "field 'et_confirm_pasd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_show_psd, "field 'img_show_psd' and method 'onClick'");
    target.img_show_psd = Utils.castView(view, R.id.img_show_psd, "field 'img_show_psd'", ImageView.class);
    bindImgShowPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_getVerifyCode, "field 'bt_getVerifyCode' and method 'onClick'");
    // bt_getVerifyCode and bt_regist are bound as LinearLayouts, so the click listener sits on the
    // whole layout rather than on a button widget.
    target.bt_getVerifyCode = Utils.castView(view, R.id.bt_getVerifyCode, "field 'bt_getVerifyCode'", LinearLayout.class);
    bindBtGetVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_regist, "field 'bt_regist' and method 'onClick'");
    target.bt_regist = Utils.castView(view, R.id.bt_regist, "field 'bt_regist'", LinearLayout.class);
    bindBtRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_verifyCode = Utils.findRequiredViewAsType(source, R.id.tv_verifyCode, "field 'tv_verifyCode'", TextView.class);
    target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
    // cb_privacy is bound as a field only and gets no listener from this binding.
    target.cb_privacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'cb_privacy'", CheckBox.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.layout_verify = Utils.findRequiredViewAsType(source, R.id.layout_verify, "field 'layout_verify'", RelativeLayout.class);
  }

  /**
   * Clears every target field so the activity no longer holds the views, then detaches each
   * listener so the views no longer hold the activity. target is nulled last, so a second call
   * fails the check.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_back = null;
    target.tv_privacy = null;
    target.tv_user_agreement = null;
    target.et_phoneNum = null;
    target.img_phoneNum = null;
    target.et_verifyCode = null;
    target.img_verify = null;
    target.et_pasd = null;
    target.img_pasd = null;
    target.et_confirm_pasd = null;
    target.img_show_psd = null;
    target.bt_getVerifyCode = null;
    target.bt_regist = null;
    target.tv_verifyCode = null;
    target.tv_regist = null;
    target.cb_privacy = null;
    target.tv_agreement = null;
    target.layout_verify = null;

    // The listeners are removed through the kept views, because the matching target fields are
    // already null at this point.
    bindBtBackView.setOnClickListener(null);
    bindBtBackView = null;
    bindBtGetVerifyCodeView.setOnClickListener(null);
    bindBtGetVerifyCodeView = null;
    bindBtRegistView.setOnClickListener(null);
    bindBtRegistView = null;
    bindImgShowPsdView.setOnClickListener(null);
    bindImgShowPsdView = null;
    bindTvPrivacyView.setOnClickListener(null);
    bindTvPrivacyView = null;
    bindTvUserAgreementView.setOnClickListener(null);
    bindTvUserAgreementView = null;

    this.target = null;
  }
}
