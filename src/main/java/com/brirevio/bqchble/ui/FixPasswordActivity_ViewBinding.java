/*
 * Binds FixPasswordActivity's three password fields, title views and buttons from the inflated
 * source view into the activity's fields, routing back and confirm clicks to its onClick, and
 * undoes that in unbind. Every lookup goes through Butter Knife's Utils, which throws if the
 * layout lacks the id or the view has the wrong type.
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

public class FixPasswordActivity_ViewBinding<T extends FixPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the back listener; the next field does the same for the confirm
   * view.
   */
  private View view2131361861;

  private View view2131361858;

  public FixPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_oldPasd = Utils.findRequiredViewAsType(source, R.id.et_oldPasd, "field 'et_oldPasd'", EditText.class);
    target.et_setPasd = Utils.findRequiredViewAsType(source, R.id.et_setPasd, "field 'et_setPasd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    view2131361861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_affirmPasd = Utils.findRequiredViewAsType(source, R.id.et_affirmPasd, "field 'et_affirmPasd'", EditText.class);
    // The bt_affirm view lands in the field bt_regist, which the activity enables and disables
    // from its text watcher; attaching the listener here makes the view clickable, which is why
    // the activity's setClickable(false) has to come after this.
    view = Utils.findRequiredView(source, R.id.bt_affirm, "field 'bt_regist' and method 'onClick'");
    target.bt_regist = Utils.castView(view, R.id.bt_affirm, "field 'bt_regist'", LinearLayout.class);
    view2131361858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; the target is cleared at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_oldPasd = null;
    target.et_setPasd = null;
    target.bt_back = null;
    target.et_affirmPasd = null;
    target.bt_regist = null;
    target.tv_title = null;
    target.tv_regist = null;
    target.layout_title1 = null;

    view2131361861.setOnClickListener(null);
    view2131361861 = null;
    view2131361858.setOnClickListener(null);
    view2131361858 = null;

    this.target = null;
  }
}
