/*
 * Fills IndexActivity's six view fields with views looked up by id in the given root, and unbind
 * sets them back to null. Each lookup is required, so a missing id or a view of the wrong type
 * fails when the binding is built. unbind works once; a second call throws.
 */
package com.brirevio.bqchble.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

public class IndexActivity_ViewBinding<T extends IndexActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  public IndexActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.btTiYan = Utils.findRequiredViewAsType(source, R.id.btTiYan, "field 'btTiYan'", Button.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", TextView.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.radioGroup = null;
    target.btTiYan = null;
    target.tvSkip = null;
    target.btBack = null;
    target.tvTitle = null;

    this.target = null;
  }
}
