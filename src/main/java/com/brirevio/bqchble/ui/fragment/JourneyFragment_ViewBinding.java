/*
 * Wires a JourneyFragment to its inflated layout. The constructor looks up five views by id into
 * the fragment's fields and attaches a debouncing click listener to six views, each of which
 * forwards to the fragment's single onClick. The six clickable views are also kept in private
 * fields so that unbind can detach their listeners. unbind may run only once, because it ends by
 * nulling target, which its guard checks.
 */
package com.brirevio.bqchble.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.brirevio.bqchble.widget.MenuImageView;
import com.brirevio.bqchble.R;

/**
 * Binds JourneyFragment's fields and routes its @OnClick ids to onClick, which switches on the view id.
 */
public class JourneyFragment_ViewBinding<T extends JourneyFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is how unbind detects
   * that it already ran.
   */
  protected T target;

  /**
   * Each bind...View field keeps one clicked view so unbind can remove its listener, including
   * views the fragment has no field for.
   */
  private View bindBtCarLocationView;

  private View bindBtLocationView;

  private View bindBtLocation2View;

  private View bindBtRfenceView;

  private View bindBtSaveView;

  private View bindBtRfenceListView;

  public JourneyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a layout missing any of these ids fails here instead of leaving a null
    // field.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // bt_save is both a field and a click target, so it is fetched once as a plain View and cast
    // for the field, and that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'bt_save' and method 'onClick'");
    target.bt_save = Utils.castView(view, R.id.bt_save, "field 'bt_save'", TextView.class);
    bindBtSaveView = view;
    // Every listener forwards the clicked view to target.onClick, so the fragment tells buttons
    // apart by view id; the debouncing base class drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_rfence, "field 'bt_rfence' and method 'onClick'");
    target.bt_rfence = Utils.castView(view, R.id.bt_rfence, "field 'bt_rfence'", MenuImageView.class);
    bindBtRfenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These get only a listener, with no target field.
    view = Utils.findRequiredView(source, R.id.bt_car_location, "method 'onClick'");
    bindBtCarLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_location, "method 'onClick'");
    bindBtLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_location2, "method 'onClick'");
    bindBtLocation2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_rfence_list, "method 'onClick'");
    bindBtRfenceListView = view;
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
    // Guards against a second unbind: the first call nulls this.target at the end, so calling
    // again throws IllegalStateException instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields drops its references to the old view hierarchy, so code
    // that reads them after unbind sees null.
    target.mapView = null;
    target.tv_title = null;
    target.bt_save = null;
    target.layout_title1 = null;
    target.bt_rfence = null;

    // Removing each listener before dropping the reference detaches the anonymous listener, which
    // holds target, from its view.
    bindBtCarLocationView.setOnClickListener(null);
    bindBtCarLocationView = null;
    bindBtLocationView.setOnClickListener(null);
    bindBtLocationView = null;
    bindBtLocation2View.setOnClickListener(null);
    bindBtLocation2View = null;
    bindBtRfenceView.setOnClickListener(null);
    bindBtRfenceView = null;
    bindBtSaveView.setOnClickListener(null);
    bindBtSaveView = null;
    bindBtRfenceListView.setOnClickListener(null);
    bindBtRfenceListView = null;

    // Cleared last, after every listener is removed, so the guard at the top trips only once all
    // cleanup has finished.
    this.target = null;
  }
}
