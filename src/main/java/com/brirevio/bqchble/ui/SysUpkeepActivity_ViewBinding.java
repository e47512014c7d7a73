/*
 * Connects the views of SysUpkeepActivity's layout to its fields and forwards clicks to its
 * onClick method. The constructor looks up each view in source, casts it and stores it on target.
 * The five clickable views also get a DebouncingOnClickListener and are kept in fields, so unbind
 * can detach those listeners. unbind may run only once; after it, the binding holds no references.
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

public class SysUpkeepActivity_ViewBinding<T extends SysUpkeepActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * These view fields hold only the clickable views, so unbind can clear their listeners after the
   * target's fields are nulled.
   */
  private View view2131361861;

  private View view2131362111;

  private View view2131362122;

  private View view2131362121;

  private View view2131362120;

  public SysUpkeepActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method if the id is missing from
    // the layout, so the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    view2131361861 = view;
    // Each click passes through DebouncingOnClickListener before target.onClick, on top of the
    // activity's own NoDoubleClickUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_submit, "field 'bt_regist' and method 'onClick'");
    target.bt_regist = Utils.castView(view, R.id.layout_submit, "field 'bt_regist'", LinearLayout.class);
    view2131362122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are looked up and cast in a single step.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
    target.tv_dealerName = Utils.findRequiredViewAsType(source, R.id.tv_dealerName, "field 'tv_dealerName'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'et_phoneNum'", EditText.class);
    target.et_demand = Utils.findRequiredViewAsType(source, R.id.et_demand, "field 'et_demand'", EditText.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_type2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tv_type2'", TextView.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_selectType, "field 'layout_selectType' and method 'onClick'");
    target.layout_selectType = Utils.castView(view, R.id.layout_selectType, "field 'layout_selectType'", LinearLayout.class);
    view2131362121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_selectTime and layout_4sName have no field on the activity; they are found only so
    // the click listener can be attached.
    view = Utils.findRequiredView(source, R.id.layout_selectTime, "method 'onClick'");
    view2131362120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_4sName, "method 'onClick'");
    view2131362111 = view;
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
    // A second call finds target already null and throws, instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_back = null;
    target.bt_regist = null;
    target.tv_title = null;
    target.tv_regist = null;
    target.tv_dealerName = null;
    target.et_name = null;
    target.et_phoneNum = null;
    target.et_demand = null;
    target.tv_time = null;
    target.tv_type = null;
    target.tv_type2 = null;
    target.layout_title1 = null;
    target.layout_selectType = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    view2131361861.setOnClickListener(null);
    view2131361861 = null;
    view2131362122.setOnClickListener(null);
    view2131362122 = null;
    view2131362121.setOnClickListener(null);
    view2131362121 = null;
    view2131362120.setOnClickListener(null);
    view2131362120 = null;
    view2131362111.setOnClickListener(null);
    view2131362111 = null;

    this.target = null;
  }
}
