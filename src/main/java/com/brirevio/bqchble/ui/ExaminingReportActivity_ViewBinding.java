/*
 * Connects the fields of ExaminingReportActivity to the views of its inflated layout and routes
 * its buttons to the activity's single onClick. The constructor looks up each view by id, casts it
 * and writes it into the matching target field. For every clickable view it also keeps its own
 * reference and attaches a debouncing listener that forwards to target.onClick. unbind undoes
 * this: it nulls every bound field, detaches each stored listener and drops the target. It can run
 * only once per binding.
 */
package com.brirevio.bqchble.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

public class ExaminingReportActivity_ViewBinding<T extends ExaminingReportActivity> implements Unbinder {
  /**
   * The screen being bound. It is set in the constructor and cleared at the end of unbind, and
   * that null value is how unbind detects a second call.
   */
  protected T target;

  /**
   * This field and the six below hold the seven views that get a click listener, so that unbind
   * can detach those listeners later.
   */
  private View view2131361861;

  private View view2131361912;

  private View view2131361880;

  private View view2131361866;

  private View view2131361882;

  private View view2131361923;

  private View view2131361873;

  /**
   * The source view must already contain the inflated layout. A missing required id, or a view of
   * the wrong type, makes its lookup throw, and fields assigned before that lookup stay set.
   */
  public ExaminingReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first because it is used twice: it is cast into the ImageButton
    // field and kept as the holder of the listener.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    view2131361861 = view;
    // Every clickable view forwards to the same target.onClick, which tells them apart by view id.
    // The debouncing listener ignores clicks that arrive before its posted reset runs, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call. The string only names the
    // field in the failure message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.now_time = Utils.findRequiredViewAsType(source, R.id.now_time, "field 'now_time'", TextView.class);
    target.tv_power_num = Utils.findRequiredViewAsType(source, R.id.tv_power_num, "field 'tv_power_num'", TextView.class);
    target.img_power = Utils.findRequiredViewAsType(source, R.id.img_power, "field 'img_power'", ImageView.class);
    target.tv_power = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tv_power'", TextView.class);
    target.tv_drive_num = Utils.findRequiredViewAsType(source, R.id.tv_drive_num, "field 'tv_drive_num'", TextView.class);
    target.img_drive = Utils.findRequiredViewAsType(source, R.id.img_drive, "field 'img_drive'", ImageView.class);
    target.tv_drive = Utils.findRequiredViewAsType(source, R.id.tv_drive, "field 'tv_drive'", TextView.class);
    target.tv_brake_num = Utils.findRequiredViewAsType(source, R.id.tv_brake_num, "field 'tv_brake_num'", TextView.class);
    target.img_brake = Utils.findRequiredViewAsType(source, R.id.img_brake, "field 'img_brake'", ImageView.class);
    target.tv_brake = Utils.findRequiredViewAsType(source, R.id.tv_brake, "field 'tv_brake'", TextView.class);
    target.tv_call = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tv_call'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
    target.tv_value3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tv_value3'", TextView.class);
    target.tv_value4 = Utils.findRequiredViewAsType(source, R.id.tv_value4, "field 'tv_value4'", TextView.class);
    target.tv_value5 = Utils.findRequiredViewAsType(source, R.id.tv_value5, "field 'tv_value5'", TextView.class);
    target.tv_electrical_num = Utils.findRequiredViewAsType(source, R.id.tv_electrical_num, "field 'tv_electrical_num'", TextView.class);
    target.img_electrical = Utils.findRequiredViewAsType(source, R.id.img_electrical, "field 'img_electrical'", ImageView.class);
    target.tv_electrical = Utils.findRequiredViewAsType(source, R.id.tv_electrical, "field 'tv_electrical'", TextView.class);
    target.tv_ble_location = Utils.findRequiredViewAsType(source, R.id.tv_ble_location, "field 'tv_ble_location'", TextView.class);
    // The power, drive, brake and electrical rows are RelativeLayouts bound both as a field and as
    // a click source, each wired the same way as the back button.
    view = Utils.findRequiredView(source, R.id.bt_power, "field 'bt_power' and method 'onClick'");
    target.bt_power = Utils.castView(view, R.id.bt_power, "field 'bt_power'", RelativeLayout.class);
    view2131361912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_drive, "field 'bt_drive' and method 'onClick'");
    target.bt_drive = Utils.castView(view, R.id.bt_drive, "field 'bt_drive'", RelativeLayout.class);
    view2131361880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_brake, "field 'bt_brake' and method 'onClick'");
    target.bt_brake = Utils.castView(view, R.id.bt_brake, "field 'bt_brake'", RelativeLayout.class);
    view2131361866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_electrical, "field 'bt_electrical' and method 'onClick'");
    target.bt_electrical = Utils.castView(view, R.id.bt_electrical, "field 'bt_electrical'", RelativeLayout.class);
    view2131361882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row is bound as a field only and gets no listener, so it is not among the views that
    // unbind detaches.
    target.bt_ble_location = Utils.findRequiredViewAsType(source, R.id.bt_ble_location, "field 'bt_ble_location'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'bt_save' and method 'onClick'");
    target.bt_save = Utils.castView(view, R.id.bt_save, "field 'bt_save'", TextView.class);
    view2131361923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The check button gets a listener but no field on the target, so the stored view reference is
    // the only handle kept to it.
    view = Utils.findRequiredView(source, R.id.bt_check, "method 'onClick'");
    view2131361873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than calling methods on view references that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity object from holding on to the layout's views. After
    // this the activity must not touch them.
    target.bt_back = null;
    target.tv_title = null;
    target.layout_title1 = null;
    target.refreshLayout = null;
    target.now_time = null;
    target.tv_power_num = null;
    target.img_power = null;
    target.tv_power = null;
    target.tv_drive_num = null;
    target.img_drive = null;
    target.tv_drive = null;
    target.tv_brake_num = null;
    target.img_brake = null;
    target.tv_brake = null;
    target.tv_call = null;
    target.tv_value = null;
    target.tv_value2 = null;
    target.tv_value3 = null;
    target.tv_value4 = null;
    target.tv_value5 = null;
    target.tv_electrical_num = null;
    target.img_electrical = null;
    target.tv_electrical = null;
    target.tv_ble_location = null;
    target.bt_power = null;
    target.bt_drive = null;
    target.bt_brake = null;
    target.bt_electrical = null;
    target.bt_ble_location = null;
    target.bt_save = null;

    // Each anonymous listener captures the constructor's final target parameter, so it is removed
    // before the reference to its view is dropped.
    view2131361861.setOnClickListener(null);
    view2131361861 = null;
    view2131361912.setOnClickListener(null);
    view2131361912 = null;
    view2131361880.setOnClickListener(null);
    view2131361880 = null;
    view2131361866.setOnClickListener(null);
    view2131361866 = null;
    view2131361882.setOnClickListener(null);
    view2131361882 = null;
    view2131361923.setOnClickListener(null);
    view2131361923 = null;
    view2131361873.setOnClickListener(null);
    view2131361873 = null;

    // Clearing the target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
