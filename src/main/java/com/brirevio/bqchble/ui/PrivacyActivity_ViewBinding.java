/*
 * Connects PrivacyActivity's view fields to the inflated layout and routes back-button clicks to
 * PrivacyActivity.onClick; unbind() undoes both. Every lookup is required, so a missing view or
 * wrong type fails during construction, with the quoted string naming the field in that failure.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

public class PrivacyActivity_ViewBinding<T extends PrivacyActivity> implements Unbinder {
  protected T target;

  /**
   * This holds the back-button view so that unbind() can remove the click listener attached to it.
   */
  private View view2131361861;

  public PrivacyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onClick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    view2131361861 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
    // The WebView comes from id wv_base and progressBar from id pb, not from ids that match the
    // field names.
    target.view_web = Utils.findRequiredViewAsType(source, R.id.wv_base, "field 'view_web'", WebView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.llError, "field 'llError'", LinearLayout.class);
    target.btRetry = Utils.findRequiredViewAsType(source, R.id.btRetry, "field 'btRetry'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.bt_back = null;
    target.layout_title1 = null;
    target.view_web = null;
    target.llError = null;
    target.btRetry = null;
    target.progressBar = null;

    view2131361861.setOnClickListener(null);
    view2131361861 = null;

    this.target = null;
  }
}
