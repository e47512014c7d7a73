/*
 * Looks up MyCarTwo's tvTime and btOver in the inflated layout and sends debounced btOver clicks
 * to onViewClicked. unbind clears both fields and the listener, and it may succeed only once.
 */
package com.brirevio.bqchble.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevio.bqchble.R;

public class MyCarTwo_ViewBinding<T extends MyCarTwo> implements Unbinder {
	protected T target;

	private View btOverView;

	/**
	 * The required lookups throw when an id is absent from source, so the layout must contain both
	 * tvTime and btOver.
	 */
	public MyCarTwo_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btOver, "field 'btOver' and method 'onViewClicked'");
		target.btOver = Utils.castView(view, R.id.btOver, "field 'btOver'", TextView.class);
		btOverView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// The first unbind nulls target, so a second call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvTime = null;
		target.btOver = null;

		btOverView.setOnClickListener(null);
		btOverView = null;

		this.target = null;
	}
}
