/*
 * Wires GoodsDetailsActivity to its layout in ButterKnife's generated form. The constructor looks
 * up each bound view in the source view and assigns it to the activity's field. It also attaches a
 * debouncing listener that forwards clicks on the five clickable views to onViewClicked. unbind
 * reverses this once, clearing the fields and detaching each listener.
 */
package com.obrito.luqizhenhuasuan.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.obrito.luqizhenhuasuan.R;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which makes a second unbind throw.
   */
  private GoodsDetailsActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener.
   */
  private View view2131230812;

  private View view2131230986;

  private View view2131230987;

  private View view2131230771;

  private View view2131231288;

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    // Searches from the window's decor view, so the layout must already be set; onCreate calls
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the given description when the id is absent from the
    // layout or the view has another type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.give = Utils.findRequiredViewAsType(source, R.id.give, "field 'give'", TextView.class);
    target.inventory = Utils.findRequiredViewAsType(source, R.id.inventory, "field 'inventory'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Views that are both fields and click targets are looked up once, cast to TextView, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.jia, "field 'jia' and method 'onViewClicked'");
    target.jia = Utils.castView(view, R.id.jia, "field 'jia'", TextView.class);
    view2131230986 = view;
    // DebouncingOnClickListener ignores a click that follows another before it re-enables, so a
    // fast double tap on buy or plus counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jian, "field 'jian' and method 'onViewClicked'");
    target.jian = Utils.castView(view, R.id.jian, "field 'jian'", TextView.class);
    view2131230987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tx_num = Utils.findRequiredViewAsType(source, R.id.tx_num, "field 'tx_num'", TextView.class);
    target.specification = Utils.findRequiredViewAsType(source, R.id.specification, "field 'specification'", TextView.class);
    target.recyclerView_img = Utils.findRequiredViewAsType(source, R.id.recyclerView_img, "field 'recyclerView_img'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onViewClicked'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", TextView.class);
    view2131230812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back and tx_share have no field in the activity, only a click binding.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_share, "method 'onViewClicked'");
    view2131231288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    // unbind works only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.price = null;
    target.give = null;
    target.inventory = null;
    target.title = null;
    target.jia = null;
    target.jian = null;
    target.tx_num = null;
    target.specification = null;
    target.recyclerView_img = null;
    target.buy = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through the forwarding listeners.
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
    view2131230987.setOnClickListener(null);
    view2131230987 = null;
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
    view2131231288.setOnClickListener(null);
    view2131231288 = null;
  }
}
