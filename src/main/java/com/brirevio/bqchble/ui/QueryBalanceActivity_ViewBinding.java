/*
 * Binds QueryBalanceActivity's title, status, two expiry and five value text fields, plus its back
 * button and title bar, from the layout. It also forwards back-button clicks to
 * QueryBalanceActivity.onClick. Every lookup is required, so a missing id or mismatched type fails
 * in the constructor, with the quoted field name in the message. unbind() clears the same fields
 * and detaches the listener.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

public class QueryBalanceActivity_ViewBinding<T extends QueryBalanceActivity> implements Unbinder {
  protected T target;

  /**
   * This is kept so that unbind() can detach the click listener set on the back button.
   */
  private View view2131361861;

  public QueryBalanceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_act_time = Utils.findRequiredViewAsType(source, R.id.tv_act_time, "field 'tv_act_time'", TextView.class);
    target.tv_act_time2 = Utils.findRequiredViewAsType(source, R.id.tv_act_time2, "field 'tv_act_time2'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
    target.tv_value3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tv_value3'", TextView.class);
    target.tv_value4 = Utils.findRequiredViewAsType(source, R.id.tv_value4, "field 'tv_value4'", TextView.class);
    target.tv_value5 = Utils.findRequiredViewAsType(source, R.id.tv_value5, "field 'tv_value5'", TextView.class);
    // The back button is looked up once as a plain View. That same instance is then cast to
    // ImageButton for the field and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    view2131361861 = view;
    // Clicks pass through DebouncingOnClickListener, which filters rapid repeats, and then reach
    // target.onClick, whose switch finishes the activity for bt_back.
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
    // This throws on a second call, since the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_state = null;
    target.tv_act_time = null;
    target.tv_act_time2 = null;
    target.tv_value = null;
    target.tv_value2 = null;
    target.tv_value3 = null;
    target.tv_value4 = null;
    target.tv_value5 = null;
    target.bt_back = null;
    target.layout_title1 = null;

    // Removing the listener drops the reference to the activity that the listener holds through
    // the back-button view.
    view2131361861.setOnClickListener(null);
    view2131361861 = null;

    this.target = null;
  }
}
