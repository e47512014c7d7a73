/*
 * Wires ShareBluetoothKeyActivity to its layout. The constructor finds views by id into the
 * activity's fields. For six clickable views it also keeps the view privately and attaches a
 * debounced listener that forwards to onClick, which switches on the view id. unbind undoes all of
 * this and throws on a second call.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

/**
 * Binds ShareBluetoothKeyActivity's fields and routes the ids its onClick switches on. The share
 * button bt_share_key is held in the field bt_regist, which the input checks enable and disable.
 */
public class ShareBluetoothKeyActivity_ViewBinding<T extends ShareBluetoothKeyActivity> implements Unbinder {
  /**
   * Null once unbind has run.
   */
  protected T target;

  /**
   * Kept views, one per listener, which unbind uses to detach the listeners.
   */
  private View bindBtBackView;

  private View bindBtPhoneBookView;

  private View bindBtCarControlModeView;

  private View bindBtStartTimeView;

  private View bindBtEndTimeView;

  private View bindBtShareKeyView;

  public ShareBluetoothKeyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws on a missing id or a view of another type, so a layout
    // mismatch surfaces at bind time.
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    bindBtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // tv_car_control_mode is a field here, while its row bt_car_control_mode is bound only for
    // clicks. This is the reverse of SettingActivity's binding, where the row is also a field.
    target.tv_car_control_mode = Utils.findRequiredViewAsType(source, R.id.tv_car_control_mode, "field 'tv_car_control_mode'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
    target.switch_ble = Utils.findRequiredViewAsType(source, R.id.switch_ble, "field 'switch_ble'", Switch.class);
    // tv_phone is cast to EditText, so the cast throws if the layout holds a plain TextView under
    // that id.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", EditText.class);
    // The start-time and end-time rows are both fields and click sources, and each has a matching
    // text field bound right after it.
    view = Utils.findRequiredView(source, R.id.bt_startTime, "field 'bt_startTime' and method 'onClick'");
    target.bt_startTime = Utils.castView(view, R.id.bt_startTime, "field 'bt_startTime'", RelativeLayout.class);
    bindBtStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_endTime, "field 'bt_endTime' and method 'onClick'");
    target.bt_endTime = Utils.castView(view, R.id.bt_endTime, "field 'bt_endTime'", RelativeLayout.class);
    bindBtEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    // The description names the field bt_regist, so a missing bt_share_key is reported under that
    // field name.
    view = Utils.findRequiredView(source, R.id.bt_share_key, "field 'bt_regist' and method 'onClick'");
    target.bt_regist = Utils.castView(view, R.id.bt_share_key, "field 'bt_regist'", LinearLayout.class);
    bindBtShareKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
    // view_line and view_line2 stay plain Views, because findRequiredView does no cast and accepts
    // any view type under these ids.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    // These get only a listener, with no target field.
    view = Utils.findRequiredView(source, R.id.bt_phone_book, "method 'onClick'");
    bindBtPhoneBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_car_control_mode, "method 'onClick'");
    bindBtCarControlModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears all sixteen fields, detaches the six listeners through the kept views, then nulls
   * target; a second call throws at the check.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_title1 = null;
    target.tv_title = null;
    target.bt_back = null;
    target.tv_car_control_mode = null;
    target.tv_value = null;
    target.tv_value2 = null;
    target.switch_ble = null;
    target.tv_phone = null;
    target.bt_startTime = null;
    target.tv_startTime = null;
    target.bt_endTime = null;
    target.tv_endTime = null;
    target.bt_regist = null;
    target.tv_regist = null;
    target.view_line = null;
    target.view_line2 = null;

    bindBtBackView.setOnClickListener(null);
    bindBtBackView = null;
    bindBtPhoneBookView.setOnClickListener(null);
    bindBtPhoneBookView = null;
    bindBtCarControlModeView.setOnClickListener(null);
    bindBtCarControlModeView = null;
    bindBtStartTimeView.setOnClickListener(null);
    bindBtStartTimeView = null;
    bindBtEndTimeView.setOnClickListener(null);
    bindBtEndTimeView = null;
    // The share button's listener is removed through bindBtShareKeyView, because target.bt_regist
    // was nulled above.
    bindBtShareKeyView.setOnClickListener(null);
    bindBtShareKeyView = null;

    this.target = null;
  }
}
