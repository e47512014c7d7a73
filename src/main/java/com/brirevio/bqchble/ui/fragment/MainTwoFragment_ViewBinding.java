/*
 * Binds a MainTwoFragment to its inflated layout in two passes. The constructor first looks up
 * every display view and stores it on the fragment. It then finds nine buttons and gives each a
 * debouncing listener that hands the clicked view to the fragment's one onClick(View). Buttons are
 * never stored on the fragment; only the private view fields keep them, so unbind can take their
 * listeners off. unbind clears the fragment's fields, detaches the nine listeners and forgets the
 * target, and may be called only once per binding.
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

public class MainTwoFragment_ViewBinding<T extends MainTwoFragment> implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, and that is what the guard there
   * tests.
   */
  protected T target;

  /**
   * Each private View field pairs with one button below and exists only for unbind; the fields are
   * declared in the same order the listeners are attached.
   */
  private View view2131361918;

  private View view2131361893;

  private View view2131361876;

  private View view2131361908;

  private View view2131361875;

  private View view2131361878;

  private View view2131361860;

  private View view2131361927;

  private View view2131361884;

  /**
   * Every lookup is required: a layout missing one of these ids, or holding a view of another
   * class, makes Utils throw and stops binding part way, leaving earlier fields assigned.
   */
  public MainTwoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The local view variable stays unused until the button pass; display views go straight to the
    // target through findRequiredViewAsType, which casts to the given class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // Unlike in the MainOneFragment binding, tv_newTime here is display only and gets no click
    // listener.
    target.tv_newTime = Utils.findRequiredViewAsType(source, R.id.tv_newTime, "field 'tv_newTime'", TextView.class);
    target.img_refrigeration = Utils.findRequiredViewAsType(source, R.id.img_refrigeration, "field 'img_refrigeration'", ImageView.class);
    target.tv_refrigeration = Utils.findRequiredViewAsType(source, R.id.tv_refrigeration, "field 'tv_refrigeration'", TextView.class);
    target.img_heating = Utils.findRequiredViewAsType(source, R.id.img_heating, "field 'img_heating'", ImageView.class);
    target.tv_heating = Utils.findRequiredViewAsType(source, R.id.tv_heating, "field 'tv_heating'", TextView.class);
    target.img_defrost = Utils.findRequiredViewAsType(source, R.id.img_defrost, "field 'img_defrost'", ImageView.class);
    target.tv_defrost = Utils.findRequiredViewAsType(source, R.id.tv_defrost, "field 'tv_defrost'", TextView.class);
    target.img_automatic = Utils.findRequiredViewAsType(source, R.id.img_automatic, "field 'img_automatic'", ImageView.class);
    target.tv_automatic = Utils.findRequiredViewAsType(source, R.id.tv_automatic, "field 'tv_automatic'", TextView.class);
    target.img_cock = Utils.findRequiredViewAsType(source, R.id.img_cock, "field 'img_cock'", ImageView.class);
    target.tv_cock = Utils.findRequiredViewAsType(source, R.id.tv_cock, "field 'tv_cock'", TextView.class);
    target.img_open = Utils.findRequiredViewAsType(source, R.id.img_open, "field 'img_open'", ImageView.class);
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    // Icons and labels mostly come in img_/tv_ pairs per control, though the last three images
    // have no label.
    target.img_lock = Utils.findRequiredViewAsType(source, R.id.img_lock, "field 'img_lock'", ImageView.class);
    target.tv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tv_temperature'", TextView.class);
    target.tv_temperature2 = Utils.findRequiredViewAsType(source, R.id.tv_temperature2, "field 'tv_temperature2'", TextView.class);
    target.img_shadeScreens = Utils.findRequiredViewAsType(source, R.id.img_shadeScreens, "field 'img_shadeScreens'", ImageView.class);
    target.tv_shadeScreens = Utils.findRequiredViewAsType(source, R.id.tv_shadeScreens, "field 'tv_shadeScreens'", TextView.class);
    target.img_engine = Utils.findRequiredViewAsType(source, R.id.img_engine, "field 'img_engine'", ImageView.class);
    target.tv_engine = Utils.findRequiredViewAsType(source, R.id.tv_engine, "field 'tv_engine'", TextView.class);
    target.img_banner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'img_banner'", ImageView.class);
    target.img_window = Utils.findRequiredViewAsType(source, R.id.img_window, "field 'img_window'", ImageView.class);
    target.img_tail_gate = Utils.findRequiredViewAsType(source, R.id.img_tail_gate, "field 'img_tail_gate'", ImageView.class);
    // Button pass: the descriptions name only the method, since these views are not copied into
    // any fragment field.
    view = Utils.findRequiredView(source, R.id.bt_refrigeration, "method 'onClick'");
    view2131361918 = view;
    // The listener captures target, so the button keeps the fragment reachable until unbind clears
    // it; all nine listeners forward to the same handler, so the fragment must branch on the view
    // it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_heating, "method 'onClick'");
    view2131361893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cock, "method 'onClick'");
    view2131361876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_open, "method 'onClick'");
    view2131361908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_close, "method 'onClick'");
    view2131361875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_defrost, "method 'onClick'");
    view2131361878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_automatic, "method 'onClick'");
    view2131361860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_shadeScreens, "method 'onClick'");
    view2131361927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last button bound; if any earlier lookup threw, none of the later listeners exist.
    view = Utils.findRequiredView(source, R.id.bt_engine, "method 'onClick'");
    view2131361884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor in a fixed order: fragment fields first, then listeners, then target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise dereference the already cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these lets the fragment outlive its view hierarchy without keeping those views in
    // memory.
    target.refreshLayout = null;
    target.tv_newTime = null;
    target.img_refrigeration = null;
    target.tv_refrigeration = null;
    target.img_heating = null;
    target.tv_heating = null;
    target.img_defrost = null;
    target.tv_defrost = null;
    target.img_automatic = null;
    target.tv_automatic = null;
    target.img_cock = null;
    target.tv_cock = null;
    target.img_open = null;
    target.tv_open = null;
    target.img_close = null;
    target.tv_close = null;
    target.img_lock = null;
    target.tv_temperature = null;
    target.tv_temperature2 = null;
    target.img_shadeScreens = null;
    target.tv_shadeScreens = null;
    target.img_engine = null;
    target.tv_engine = null;
    target.img_banner = null;
    target.img_window = null;
    target.img_tail_gate = null;

    // Removing each listener drops the view's reference to the fragment captured in the anonymous
    // class, and the field is nulled right after so the binding holds no views.
    view2131361918.setOnClickListener(null);
    view2131361918 = null;
    view2131361893.setOnClickListener(null);
    view2131361893 = null;
    view2131361876.setOnClickListener(null);
    view2131361876 = null;
    view2131361908.setOnClickListener(null);
    view2131361908 = null;
    view2131361875.setOnClickListener(null);
    view2131361875 = null;
    view2131361878.setOnClickListener(null);
    view2131361878 = null;
    view2131361860.setOnClickListener(null);
    view2131361860 = null;
    view2131361927.setOnClickListener(null);
    view2131361927 = null;
    view2131361884.setOnClickListener(null);
    view2131361884 = null;

    // Cleared last, so the guard only trips once every step above has completed.
    this.target = null;
  }
}
