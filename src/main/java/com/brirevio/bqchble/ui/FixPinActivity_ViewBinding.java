/*
 * Wires the views of a FixPinActivity to its fields and sends taps on the back button, the confirm
 * button and the three PIN fields to the activity's single onClick, through ButterKnife's
 * debouncing listener. The constructor looks up every view by id in the source view and fails at
 * once if one is missing or has the wrong type. The five clickable views are also kept in this
 * object so that unbind can detach their listeners. unbind undoes all of this and may run only
 * once for each instance.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

public class FixPinActivity_ViewBinding<T extends FixPinActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held here apart from the target's fields, so unbind can still reach them
   * after those fields are set to null.
   */
  private View btBackView;

  private View btRegistView;

  private View etSetOldPinView;

  private View etSetNewPinView;

  private View etAffirmPinView;

  public FixPinActivity_ViewBinding(final T target, View source) {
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
    // The confirm view has the id bt_affirm but is stored in the bt_regist field, so onClick must
    // match R.id.bt_affirm to handle it.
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
    // The PIN fields get click listeners just as the buttons do; all five taps end in the same
    // onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.et_setOldPin, "field 'et_setOldPin' and method 'onClick'");
    target.et_setOldPin = Utils.castView(view, R.id.et_setOldPin, "field 'et_setOldPin'", TextView.class);
    etSetOldPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_setNewPin, "field 'et_setNewPin' and method 'onClick'");
    target.et_setNewPin = Utils.castView(view, R.id.et_setNewPin, "field 'et_setNewPin'", TextView.class);
    etSetNewPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_affirmPin, "field 'et_affirmPin' and method 'onClick'");
    target.et_affirmPin = Utils.castView(view, R.id.et_affirmPin, "field 'et_affirmPin'", TextView.class);
    etAffirmPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, because the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_back = null;
    target.bt_regist = null;
    target.tv_title = null;
    target.tv_regist = null;
    target.et_setOldPin = null;
    target.et_setNewPin = null;
    target.et_affirmPin = null;
    target.layout_title1 = null;

    // Each anonymous listener captures target, so detaching them stops the views from holding on
    // to the activity.
    btBackView.setOnClickListener(null);
    btBackView = null;
    btRegistView.setOnClickListener(null);
    btRegistView = null;
    etSetOldPinView.setOnClickListener(null);
    etSetOldPinView = null;
    etSetNewPinView.setOnClickListener(null);
    etSetNewPinView = null;
    etAffirmPinView.setOnClickListener(null);
    etAffirmPinView = null;

    this.target = null;
  }
}
