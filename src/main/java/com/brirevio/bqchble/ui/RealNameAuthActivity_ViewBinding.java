/*
 * Connects RealNameAuthActivity to its inflated layout. The constructor looks up each required
 * view in the source tree, stores it in the activity's matching field, and sends taps on the back,
 * submit and three upload views to the activity's onClick through debounced listeners. The five
 * clickable views are also kept here, so that unbind can detach their listeners and clear every
 * field; unbind may be called only once.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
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

public class RealNameAuthActivity_ViewBinding<T extends RealNameAuthActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; unbind uses a null value to detect a second
   * call.
   */
  protected T target;

  private View btBackView;

  private View layoutBtNextView;

  private View btUpload1View;

  private View btUpload2View;

  private View btUpload3View;

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw if the id is missing from the layout
   * or the view has the wrong type. The quoted description names the field or method that needed
   * the view, for the error message.
   */
  public RealNameAuthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", EditText.class);
    target.img_upload1 = Utils.findRequiredViewAsType(source, R.id.img_upload1, "field 'img_upload1'", ImageView.class);
    target.img_upload2 = Utils.findRequiredViewAsType(source, R.id.img_upload2, "field 'img_upload2'", ImageView.class);
    target.img_upload3 = Utils.findRequiredViewAsType(source, R.id.img_upload3, "field 'img_upload3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_btNext, "field 'bt_regist' and method 'onClick'");
    target.bt_regist = Utils.castView(view, R.id.layout_btNext, "field 'bt_regist'", LinearLayout.class);
    layoutBtNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three upload views have no field in the activity; only their listeners are wired, and
    // they are kept in this object so unbind can remove them.
    view = Utils.findRequiredView(source, R.id.bt_upload1, "method 'onClick'");
    btUpload1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_upload2, "method 'onClick'");
    btUpload2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_upload3, "method 'onClick'");
    btUpload3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field and removes each click listener. A second call finds target already
   * null and throws IllegalStateException instead of dereferencing the cleared views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_name = null;
    target.et_idcard = null;
    target.img_upload1 = null;
    target.img_upload2 = null;
    target.img_upload3 = null;
    target.bt_back = null;
    target.layout_title1 = null;
    target.tv_title = null;
    target.tv_value = null;
    target.tv_value2 = null;
    target.bt_regist = null;

    btBackView.setOnClickListener(null);
    btBackView = null;
    layoutBtNextView.setOnClickListener(null);
    layoutBtNextView = null;
    btUpload1View.setOnClickListener(null);
    btUpload1View = null;
    btUpload2View.setOnClickListener(null);
    btUpload2View = null;
    btUpload3View.setOnClickListener(null);
    btUpload3View = null;

    this.target = null;
  }
}
