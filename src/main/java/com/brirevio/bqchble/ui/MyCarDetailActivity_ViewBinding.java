/*
 * Wires the views of the MyCarDetailActivity layout into the activity's fields and sends clicks on
 * the back, confirm and save controls to the activity's onClick. The constructor looks up each
 * view under source by id, casting it to the field's type, and keeps the three clickable views so
 * their listeners can be removed later. unbind reverses this: it nulls every bound field, detaches
 * the three listeners and clears target. A second unbind throws IllegalStateException.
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
import com.brirevio.bqchble.widget.materialspinner.MaterialSpinner;

public class MyCarDetailActivity_ViewBinding<T extends MyCarDetailActivity> implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener set in the constructor, since the activity's own
   * field is nulled first.
   */
  private View btBackView;

  private View btAffirmView;

  private View btSaveView;

  public MyCarDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not under source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    btBackView = view;
    // The debouncing listener ignores a click that arrives while another debounced click is still
    // pending, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_vin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tv_vin'", TextView.class);
    target.et_plateNum = Utils.findRequiredViewAsType(source, R.id.et_plateNum, "field 'et_plateNum'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", EditText.class);
    target.et_phoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'et_phoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_affirm, "field 'bt_affirm' and method 'onClick'");
    target.bt_affirm = Utils.castView(view, R.id.bt_affirm, "field 'bt_affirm'", LinearLayout.class);
    btAffirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider views are bound as plain View, so no cast is done for them.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // bt_save is cast to TextView, yet onClick still receives it as a View and tells it apart by
    // id.
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'bt_save' and method 'onClick'");
    target.bt_save = Utils.castView(view, R.id.bt_save, "field 'bt_save'", TextView.class);
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.car_info = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'car_info'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
    target.tv_value3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tv_value3'", TextView.class);
    target.bt_power = Utils.findRequiredViewAsType(source, R.id.bt_power, "field 'bt_power'", RelativeLayout.class);
    target.spinner_add = Utils.findRequiredViewAsType(source, R.id.spinner_add, "field 'spinner_add'", MaterialSpinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when the fields and saved views are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_back = null;
    target.tv_vin = null;
    target.et_plateNum = null;
    target.et_name = null;
    target.et_contact = null;
    target.et_phoneNum = null;
    target.bt_affirm = null;
    target.line = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.tv_title = null;
    target.bt_save = null;
    target.car_info = null;
    target.layout = null;
    target.layout2 = null;
    target.layout_title1 = null;
    target.tv_value = null;
    target.tv_value2 = null;
    target.tv_value3 = null;
    target.bt_power = null;
    target.spinner_add = null;

    // Uses the saved views rather than the activity fields, which were just set to null above.
    btBackView.setOnClickListener(null);
    btBackView = null;
    btAffirmView.setOnClickListener(null);
    btAffirmView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;

    // Clearing target last makes any later unbind fail at the guard instead of touching null
    // views.
    this.target = null;
  }
}
