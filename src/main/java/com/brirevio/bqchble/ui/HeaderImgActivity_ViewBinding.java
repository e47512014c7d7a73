/*
 * Binds HeaderImgActivity's title bar fields and PhotoView from a layout root. The back and next
 * buttons get debouncing listeners that forward to onViewClicked. unbind nulls the fields,
 * detaches both listeners and clears target, so it can succeed only once.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.brirevio.bqchble.R;

public class HeaderImgActivity_ViewBinding<T extends HeaderImgActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listeners from these views.
   */
  private View btBackView;

  private View btNextView;

  public HeaderImgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each button is both a field and a click target, so it is looked up once, cast into its field
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageButton.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", ImageButton.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound as fields only and receive no click listener.
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", TextView.class);
    target.layoutTitle1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layoutTitle1'", RelativeLayout.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBack = null;
    target.tvTitle = null;
    target.btNext = null;
    target.btSave = null;
    target.layoutTitle1 = null;
    target.photoView = null;

    // Clearing the listeners releases their reference to the activity.
    btBackView.setOnClickListener(null);
    btBackView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;

    this.target = null;
  }
}
