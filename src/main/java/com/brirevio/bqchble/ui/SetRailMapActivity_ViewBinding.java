/*
 * Wires SetRailMapActivity to its layout. The constructor fills its view fields by id and attaches
 * debounced listeners that forward to onClick on three views it keeps privately. unbind nulls the
 * fields, detaches those listeners and clears target, and it throws if called twice.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.brirevio.bqchble.R;

/**
 * Binds SetRailMapActivity's fields from its @BindView ids, and routes bt_back, bt_save and bt_location
 * to its onClick, which switches on the view id.
 */
public class SetRailMapActivity_ViewBinding<T extends SetRailMapActivity> implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on it.
   */
  protected T target;

  private View bindBtBackView;

  private View bindBtSaveView;

  private View bindBtLocationView;

  public SetRailMapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // mapView is cast to the map library's TextureMapView, and the cast throws if the layout holds
    // another view type under that id.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    bindBtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_rail = Utils.findRequiredViewAsType(source, R.id.tv_rail, "field 'tv_rail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'bt_save' and method 'onClick'");
    target.bt_save = Utils.castView(view, R.id.bt_save, "field 'bt_save'", TextView.class);
    bindBtSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // These get only a listener, with no target field.
    view = Utils.findRequiredView(source, R.id.bt_location, "method 'onClick'");
    // The kept reference is the only place this view is stored, so unbind can still detach its
    // listener.
    bindBtLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears the fields first, then the listeners through the kept views, then target. The kept
   * views are all set by the constructor, so they are non-null here on the first call.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.layout_title1 = null;
    target.bt_back = null;
    target.tv_location = null;
    target.tv_rail = null;
    target.bt_save = null;
    target.tv_title = null;

    bindBtBackView.setOnClickListener(null);
    bindBtBackView = null;
    bindBtSaveView.setOnClickListener(null);
    bindBtSaveView = null;
    bindBtLocationView.setOnClickListener(null);
    bindBtLocationView = null;

    this.target = null;
  }
}
