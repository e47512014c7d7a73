/*
 * Wires the views of a SetRailActivity layout into the activity's fields, forwards clicks on five
 * of them to the activity's onClick, and undoes both on unbind. The constructor looks up every
 * view by id inside the given root view, casting each to the field's widget type where one is
 * named. The five clickable views are also kept in private fields, because unbind needs them to
 * detach the listeners. One instance serves one binding: build it once, call unbind at most once,
 * and a second unbind throws.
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

public class SetRailActivity_ViewBinding<T extends com.brirevio.bqchble.ui.SetRailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind, so a null value marks this binding as
   * already released.
   */
  protected T target;

  /**
   * This field and the four like it keep the views that received click listeners, so that unbind
   * can detach them without searching the layout again.
   */
  private View view2131362119;

  private View view2131361929;

  private View view2131361883;

  private View view2131361861;

  private View view2131361915;

  /**
   * source is the root that every id is searched under; a lookup or cast that fails in Utils stops
   * construction before the remaining fields are set.
   */
  public SetRailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate calls so the uncast view stays available for the
    // listener and for the field that unbind uses.
    view = Utils.findRequiredView(source, R.id.layout_save, "field 'bt_regist' and method 'onClick'");
    target.bt_regist = Utils.castView(view, R.id.layout_save, "field 'bt_regist'", LinearLayout.class);
    view2131362119 = view;
    // Every click on this view reaches target.onClick with the clicked view, so onClick must tell
    // the five sources apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only assigned, with no listener, so clicks on bt_ble are not routed through this binding.
    target.bt_ble = Utils.findRequiredViewAsType(source, R.id.bt_ble, "field 'bt_ble'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_startTime, "field 'bt_startTime' and method 'onClick'");
    target.bt_startTime = Utils.castView(view, R.id.bt_startTime, "field 'bt_startTime'", RelativeLayout.class);
    view2131361929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_endTime, "field 'bt_endTime' and method 'onClick'");
    target.bt_endTime = Utils.castView(view, R.id.bt_endTime, "field 'bt_endTime'", RelativeLayout.class);
    view2131361883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
    target.tv_hint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tv_hint2'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.switch_ble = Utils.findRequiredViewAsType(source, R.id.switch_ble, "field 'switch_ble'", Switch.class);
    target.switch_ble2 = Utils.findRequiredViewAsType(source, R.id.switch_ble2, "field 'switch_ble2'", Switch.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    target.tv_car_control_mode = Utils.findRequiredViewAsType(source, R.id.tv_car_control_mode, "field 'tv_car_control_mode'", TextView.class);
    target.et_radii = Utils.findRequiredViewAsType(source, R.id.et_radii, "field 'et_radii'", EditText.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
    target.tv_value3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tv_value3'", TextView.class);
    target.tv_value4 = Utils.findRequiredViewAsType(source, R.id.tv_value4, "field 'tv_value4'", TextView.class);
    target.tv_value5 = Utils.findRequiredViewAsType(source, R.id.tv_value5, "field 'tv_value5'", TextView.class);
    target.tv_value6 = Utils.findRequiredViewAsType(source, R.id.tv_value6, "field 'tv_value6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    view2131361861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    // Kept as a plain View, with no type check beyond the id lookup.
    target.bt_login_mode = Utils.findRequiredView(source, R.id.bt_login_mode, "field 'bt_login_mode'");
    view = Utils.findRequiredView(source, R.id.bt_rail, "field 'bt_rail' and method 'onClick'");
    // Assigned without castView, so the field gets the found view as a plain View.
    target.bt_rail = view;
    view2131361915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_long_valid = Utils.findRequiredView(source, R.id.rl_long_valid, "field 'rl_long_valid'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call, which would otherwise fail on the already nulled listener
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each field reference stops the activity from holding views after this binding is
    // released.
    target.bt_regist = null;
    target.bt_ble = null;
    target.bt_startTime = null;
    target.bt_endTime = null;
    target.tv_title = null;
    target.tv_regist = null;
    target.tv_hint2 = null;
    target.tv_hint = null;
    target.switch_ble = null;
    target.switch_ble2 = null;
    target.tv_startTime = null;
    target.tv_endTime = null;
    target.tv_car_control_mode = null;
    target.et_radii = null;
    target.tv_value = null;
    target.tv_value2 = null;
    target.tv_value3 = null;
    target.tv_value4 = null;
    target.tv_value5 = null;
    target.tv_value6 = null;
    target.bt_back = null;
    target.layout_title1 = null;
    target.bt_login_mode = null;
    target.bt_rail = null;
    target.rl_long_valid = null;

    // Each anonymous listener captures target, so leaving it on the view would keep the activity
    // reachable from the view.
    view2131362119.setOnClickListener(null);
    view2131362119 = null;
    view2131361929.setOnClickListener(null);
    view2131361929 = null;
    view2131361883.setOnClickListener(null);
    view2131361883 = null;
    view2131361861.setOnClickListener(null);
    view2131361861 = null;
    view2131361915.setOnClickListener(null);
    view2131361915 = null;

    // Cleared last so that the null check above rejects any later call.
    this.target = null;
  }
}
