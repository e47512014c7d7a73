/*
 * Wires a MainOneFragment to its inflated layout. The constructor looks up each required view in
 * source and stores most of them in the fragment's fields. Seven of those views also get a
 * debouncing click listener, and every one of them forwards to the fragment's single
 * onClick(View). The private view fields keep only the clickable views so that unbind can detach
 * their listeners later. Construct one binding per inflated view and call unbind exactly once;
 * afterwards the fragment's view fields are null and a second unbind throws.
 */
package com.brirevio.bqchble.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

public class MainOneFragment_ViewBinding<T extends MainOneFragment> implements Unbinder {
  /**
   * The fragment receiving the views; unbind also tests it against null to tell whether it has
   * already run.
   */
  protected T target;

  /**
   * Holds the tv_newTime view only so unbind can clear its listener; the other private view fields
   * below do the same for their buttons.
   */
  private View view2131362397;

  private View view2131361886;

  private View view2131361897;

  private View view2131361938;

  private View view2131361935;

  private View view2131361881;

  private View view2131361939;

  /**
   * A missing id or a wrong view type makes Utils throw during construction, and any fields
   * assigned before that point stay set on the target, so the layout must contain every id listed
   * here.
   */
  public MainOneFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only shows up in the error message when the id is absent; tv_newTime
    // is both a stored field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_newTime, "field 'tv_newTime' and method 'onClick'");
    target.tv_newTime = Utils.castView(view, R.id.tv_newTime, "field 'tv_newTime'", TextView.class);
    view2131362397 = view;
    // The anonymous listener captures target, so each clickable view holds a reference to the
    // fragment until unbind removes the listener; debouncing swallows rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views: each is found, checked against the given class and stored, with no
    // listener attached.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_mile = Utils.findRequiredViewAsType(source, R.id.tv_mile, "field 'tv_mile'", TextView.class);
    target.tv_oil = Utils.findRequiredViewAsType(source, R.id.tv_oil, "field 'tv_oil'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.img_locked = Utils.findRequiredViewAsType(source, R.id.img_locked, "field 'img_locked'", ImageView.class);
    target.tv_locked = Utils.findRequiredViewAsType(source, R.id.tv_locked, "field 'tv_locked'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.img_unlocked = Utils.findRequiredViewAsType(source, R.id.img_unlocked, "field 'img_unlocked'", ImageView.class);
    target.tv_unlocked = Utils.findRequiredViewAsType(source, R.id.tv_unlocked, "field 'tv_unlocked'", TextView.class);
    target.img_tailGate = Utils.findRequiredViewAsType(source, R.id.img_tailGate, "field 'img_tailGate'", ImageView.class);
    target.tv_tailGate = Utils.findRequiredViewAsType(source, R.id.tv_tailGate, "field 'tv_tailGate'", TextView.class);
    target.img_dropWindow = Utils.findRequiredViewAsType(source, R.id.img_dropWindow, "field 'img_dropWindow'", ImageView.class);
    target.tv_dropWindow = Utils.findRequiredViewAsType(source, R.id.tv_dropWindow, "field 'tv_dropWindow'", TextView.class);
    target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", TextView.class);
    target.tv_oil_dec = Utils.findRequiredViewAsType(source, R.id.tv_oil_dec, "field 'tv_oil_dec'", TextView.class);
    target.tv_mile_dec = Utils.findRequiredViewAsType(source, R.id.tv_mile_dec, "field 'tv_mile_dec'", TextView.class);
    target.img_upWindow = Utils.findRequiredViewAsType(source, R.id.img_upWindow, "field 'img_upWindow'", ImageView.class);
    target.tv_upWindow = Utils.findRequiredViewAsType(source, R.id.tv_upWindow, "field 'tv_upWindow'", TextView.class);
    target.img_findVehicle = Utils.findRequiredViewAsType(source, R.id.img_findVehicle, "field 'img_findVehicle'", ImageView.class);
    target.tv_findVehicle = Utils.findRequiredViewAsType(source, R.id.tv_findVehicle, "field 'tv_findVehicle'", TextView.class);
    // bt_findVehicle is kept on the target as a plain View, so no cast is made.
    view = Utils.findRequiredView(source, R.id.bt_findVehicle, "field 'bt_findVehicle' and method 'onClick'");
    target.bt_findVehicle = view;
    view2131361886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining buttons are not stored on the fragment, so the clicked view passed to onClick
    // is the only way the fragment can tell them apart.
    view = Utils.findRequiredView(source, R.id.bt_locked, "method 'onClick'");
    view2131361897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_unlocked, "method 'onClick'");
    view2131361938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_tailGate, "method 'onClick'");
    view2131361935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_dropWindow, "method 'onClick'");
    view2131361881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_upWindow, "method 'onClick'");
    view2131361939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor: it first clears every field it assigned on the fragment, then
   * detaches all seven listeners, then drops target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second call fails here instead of running on the
    // already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_newTime = null;
    target.tv_date = null;
    target.tv_mile = null;
    target.tv_oil = null;
    target.refreshLayout = null;
    target.img_locked = null;
    target.tv_locked = null;
    target.tv_value = null;
    target.img_unlocked = null;
    target.tv_unlocked = null;
    target.img_tailGate = null;
    target.tv_tailGate = null;
    target.img_dropWindow = null;
    target.tv_dropWindow = null;
    target.tv_weather = null;
    target.tv_oil_dec = null;
    target.tv_mile_dec = null;
    target.img_upWindow = null;
    target.tv_upWindow = null;
    target.img_findVehicle = null;
    target.tv_findVehicle = null;
    target.bt_findVehicle = null;

    // Setting the listener to null breaks the reference from the view to the fragment that the
    // listener held, and nulling the field lets the view itself be released.
    view2131362397.setOnClickListener(null);
    view2131362397 = null;
    view2131361886.setOnClickListener(null);
    view2131361886 = null;
    view2131361897.setOnClickListener(null);
    view2131361897 = null;
    view2131361938.setOnClickListener(null);
    view2131361938 = null;
    view2131361935.setOnClickListener(null);
    view2131361935 = null;
    view2131361881.setOnClickListener(null);
    view2131361881 = null;
    view2131361939.setOnClickListener(null);
    view2131361939 = null;

    // Done last, so a failure above leaves the binding still marked as bound.
    this.target = null;
  }
}
