/*
 * Wires a MainFragment to its inflated layout. The constructor fills ten view fields on the
 * fragment and attaches a debouncing click listener to six views, all of which forward to the
 * fragment's onClick. Four of the clickable views are also fragment fields, while bt_message and
 * tv_close get only a listener. Each clickable view is remembered privately so that unbind can
 * clear its listener. unbind nulls the fields and listeners, and a second call throws.
 */
package com.brirevio.bqchble.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

/**
 * Binds MainFragment's fields and routes its @OnClick ids to onClick, which switches on the view id.
 */
public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it both as the object to clear and
   * as its already-cleared flag.
   */
  protected T target;

  /**
   * These six fields exist only so unbind can reach the clickable views again, since two of them
   * have no field on the fragment.
   */
  private View bindBtBackView;

  private View bindBtMessageView;

  private View bindBtDisconnectBleMinView;

  private View bindBtFindCarTestView;

  private View bindTvCloseView;

  private View bindBtDisconnectBleView;

  public MainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click targets are fetched once as View, then cast for the
    // field; castView throws if the view is not of the expected class.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    bindBtBackView = view;
    // Each listener forwards to target.onClick with the clicked view, so MainFragment's onClick
    // must handle all six ids by switching on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Plain field views are looked up and type-checked in one call; a missing id or a wrong type
    // throws with the quoted description.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_msgCount = Utils.findRequiredViewAsType(source, R.id.tv_msgCount, "field 'tv_msgCount'", TextView.class);
    target.tv_arrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow, "field 'tv_arrow'", ImageView.class);
    // btDisconnectBle and btDisconnectBleMin are separate buttons with separate listeners, but
    // both end up in the same onClick.
    view = Utils.findRequiredView(source, R.id.btDisconnectBle, "field 'btDisconnectBle' and method 'onClick'");
    target.btDisconnectBle = Utils.castView(view, R.id.btDisconnectBle, "field 'btDisconnectBle'", Button.class);
    bindBtDisconnectBleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btDisconnectBleMin, "field 'btDisconnectBleMin' and method 'onClick'");
    target.btDisconnectBleMin = Utils.castView(view, R.id.btDisconnectBleMin, "field 'btDisconnectBleMin'", Button.class);
    bindBtDisconnectBleMinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btFindCarTest, "field 'btFindCarTest' and method 'onClick'");
    target.btFindCarTest = Utils.castView(view, R.id.btFindCarTest, "field 'btFindCarTest'", Button.class);
    bindBtFindCarTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The field is named mViewPager while the id is view_pager; the description string uses the
    // field name, and that string is what a failure message shows.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    // These get only a listener, with no target field.
    view = Utils.findRequiredView(source, R.id.bt_message, "method 'onClick'");
    bindBtMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    bindTvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because this.target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All ten fragment fields are nulled, so the fragment must not read them after unbind.
    target.bt_back = null;
    target.tv_title = null;
    target.tv_msgCount = null;
    target.tv_arrow = null;
    target.btDisconnectBle = null;
    target.btDisconnectBleMin = null;
    target.btFindCarTest = null;
    target.mViewPager = null;
    target.tv_desc = null;
    target.layout_title1 = null;

    // Each clickable view loses its listener before its reference is dropped, so no listener keeps
    // the fragment reachable from the old views.
    bindBtBackView.setOnClickListener(null);
    bindBtBackView = null;
    bindBtMessageView.setOnClickListener(null);
    bindBtMessageView = null;
    bindBtDisconnectBleMinView.setOnClickListener(null);
    bindBtDisconnectBleMinView = null;
    bindBtFindCarTestView.setOnClickListener(null);
    bindBtFindCarTestView = null;
    bindTvCloseView.setOnClickListener(null);
    bindTvCloseView = null;
    bindBtDisconnectBleView.setOnClickListener(null);
    bindBtDisconnectBleView = null;

    // Cleared last so the guard above marks the bindings as gone only after cleanup has finished.
    this.target = null;
  }
}
