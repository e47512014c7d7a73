/*
 * Binds CaptureActivity's title texts, back button, manual-entry text, title bar, viewfinder and
 * camera preview surface. Clicks on the back button, the manual-entry text and the flashlight text
 * go to the activity's onClick. Each clickable view is kept in its own field so unbind can remove
 * its listener. The flashlight view is bound for clicks only and gets no activity field.
 */
package com.brirevio.bqchble.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.decoding.ViewfinderView;

public class CaptureActivity_ViewBinding<T extends CaptureActivity> implements Unbinder {
  protected T target;

  private View view2131362302;

  private View view2131361861;

  private View view2131362301;

  public CaptureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    // Views that are both fields and click sources are looked up untyped and then cast, so a
    // single lookup serves the field and the listener.
    view = Utils.findRequiredView(source, R.id.text_inputPin, "field 'text_inputPin' and method 'onClick'");
    target.text_inputPin = Utils.castView(view, R.id.text_inputPin, "field 'text_inputPin'", TextView.class);
    view2131362302 = view;
    // Clicks pass through a debouncing listener before reaching onClick, which then applies its
    // own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    view2131361861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'surfaceView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.text_flashlight, "method 'onClick'");
    view2131362301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_title = null;
    target.tv_value = null;
    target.text_inputPin = null;
    target.bt_back = null;
    target.layout_title1 = null;
    target.viewfinderView = null;
    target.surfaceView = null;

    view2131362302.setOnClickListener(null);
    view2131362302 = null;
    view2131361861.setOnClickListener(null);
    view2131361861 = null;
    view2131362301.setOnClickListener(null);
    view2131362301 = null;

    this.target = null;
  }
}
