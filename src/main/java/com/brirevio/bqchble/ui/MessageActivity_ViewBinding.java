/*
 * Wires a message list screen's views into its activity. The constructor looks up each view by ID
 * under the given root and stores fourteen of them in the activity's fields. It also attaches a
 * debounced click listener to eight views, and all eight forward to the activity's single
 * onClick(View). The private View fields keep the clickable views, so unbind can detach their
 * listeners even where the activity has no field for them. The constructor runs once on the
 * inflated layout and unbind runs once afterwards; a second unbind throws.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.PullToRefreshMenuView;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here, apart from the activity's own fields, so unbind can still
   * reach views such as bt_back that the activity never stores.
   */
  private View bt_next;

  private View tv_compile;

  private View img_selectAll;

  private View bt_back;

  private View bt_delete;

  private View bt_unRead;

  private View bt_allRead;

  private View bt_read;

  /**
   * Binding stops at the first ID missing from source, with an error whose message carries the
   * description string naming the field or method.
   */
  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.listview_refresh = Utils.findRequiredViewAsType(source, R.id.listview_refresh, "field 'listview_refresh'", PullToRefreshMenuView.class);
    View view;
    // Views that are both fields and click targets are looked up once as a plain View and then
    // cast to the field's type, so one instance gets both the field assignment and the listener.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClick'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", ImageView.class);
    bt_next = view;
    // The debouncing listener ignores a repeat click that comes before the previous one is
    // handled. It passes the clicked view along so onClick can tell the eight sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_compile, "field 'tv_compile' and method 'onClick'");
    target.tv_compile = Utils.castView(view, R.id.tv_compile, "field 'tv_compile'", TextView.class);
    tv_compile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_delete = Utils.findRequiredViewAsType(source, R.id.layout_delete, "field 'layout_delete'", RelativeLayout.class);
    target.tv_selectCount = Utils.findRequiredViewAsType(source, R.id.tv_selectCount, "field 'tv_selectCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_selectAll, "field 'img_selectAll' and method 'onClick'");
    target.img_selectAll = Utils.castView(view, R.id.img_selectAll, "field 'img_selectAll'", ImageView.class);
    img_selectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_unRead = Utils.findRequiredViewAsType(source, R.id.tv_unRead, "field 'tv_unRead'", TextView.class);
    target.tv_unRead_line = Utils.findRequiredViewAsType(source, R.id.tv_unRead_line, "field 'tv_unRead_line'", TextView.class);
    target.tv_allRead = Utils.findRequiredViewAsType(source, R.id.tv_allRead, "field 'tv_allRead'", TextView.class);
    target.tv_allRead_line = Utils.findRequiredViewAsType(source, R.id.tv_allRead_line, "field 'tv_allRead_line'", TextView.class);
    target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tv_read'", TextView.class);
    target.tv_read_line = Utils.findRequiredViewAsType(source, R.id.tv_read_line, "field 'tv_read_line'", TextView.class);
    // From here on the views only get a click listener; the activity holds no field for them, so
    // only this class's private fields refer to them.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onClick'");
    bt_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delete, "method 'onClick'");
    bt_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_unRead, "method 'onClick'");
    bt_unRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_allRead, "method 'onClick'");
    bt_allRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_read, "method 'onClick'");
    bt_read = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the activity's view references first, then the click listeners, and last drops target
   * so that a later call is detected.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws here instead of
    // reaching the already nulled private views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview_refresh = null;
    target.bt_next = null;
    target.tv_compile = null;
    target.layout_delete = null;
    target.tv_selectCount = null;
    target.img_selectAll = null;
    target.layout_title1 = null;
    target.tv_title = null;
    target.tv_unRead = null;
    target.tv_unRead_line = null;
    target.tv_allRead = null;
    target.tv_allRead_line = null;
    target.tv_read = null;
    target.tv_read_line = null;

    // Clearing each listener removes the anonymous listener's reference to target from the view,
    // not just this object's reference to the view.
    bt_next.setOnClickListener(null);
    bt_next = null;
    tv_compile.setOnClickListener(null);
    tv_compile = null;
    img_selectAll.setOnClickListener(null);
    img_selectAll = null;
    bt_back.setOnClickListener(null);
    bt_back = null;
    bt_delete.setOnClickListener(null);
    bt_delete = null;
    bt_unRead.setOnClickListener(null);
    bt_unRead = null;
    bt_allRead.setOnClickListener(null);
    bt_allRead = null;
    bt_read.setOnClickListener(null);
    bt_read = null;

    this.target = null;
  }
}
