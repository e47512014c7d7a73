/*
 * Fills tv_value at construction, throwing if the id is missing or is not a TextView. unbind
 * clears it and target, and it throws on a second call.
 */
package com.brirevio.bqchble.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

/**
 * Binds SplashActivity's copyright line.
 */
public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated call is caught.
   */
  protected T target;

  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_value = null;


    this.target = null;
  }
}
