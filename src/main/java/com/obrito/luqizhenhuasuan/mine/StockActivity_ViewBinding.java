/*
 * Connects StockActivity's annotated fields and click handler to the views of its layout, and
 * undoes that later. The constructor looks up each view in the given root and assigns it to the
 * activity field. It also gives five views a listener that forwards clicks to onViewClicked, and
 * unbind clears those fields and listeners. The constructor must run after the layout is set, and
 * unbind may run only once.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StockActivity_ViewBinding implements Unbinder {
  private StockActivity target;

  /**
   * Views that carry click listeners, kept so unbind can detach them. back and definite are held
   * only here, because the activity has no fields for them.
   */
  private View view2131231293;

  private View view2131231271;

  private View view2131231297;

  private View view2131230771;

  private View view2131230861;

  @UiThread
  public StockActivity_ViewBinding(StockActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockActivity_ViewBinding(final StockActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing from the layout or the
    // view has a different type.
    target.tx_balance = Utils.findRequiredViewAsType(source, R.id.tx_balance, "field 'tx_balance'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tx_yue_btn = Utils.findRequiredViewAsType(source, R.id.tx_yue_btn, "field 'tx_yue_btn'", TextView.class);
    target.tx_yue = Utils.findRequiredViewAsType(source, R.id.tx_yue, "field 'tx_yue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tx_withdraw, "field 'tx_withdraw' and method 'onViewClicked'");
    target.tx_withdraw = Utils.castView(view, R.id.tx_withdraw, "field 'tx_withdraw'", TextView.class);
    view2131231293 = view;
    // Clicks pass through ButterKnife's debouncing listener before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_daishifang, "field 'tx_daishifang' and method 'onViewClicked'");
    target.tx_daishifang = Utils.castView(view, R.id.tx_daishifang, "field 'tx_daishifang'", TextView.class);
    view2131231271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_yuezhuan, "field 'tx_yuezhuan' and method 'onViewClicked'");
    target.tx_yuezhuan = Utils.castView(view, R.id.tx_yuezhuan, "field 'tx_yuezhuan'", TextView.class);
    view2131231297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    // back and definite have no field in the activity, so only the click method is bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.definite, "method 'onViewClicked'");
    view2131230861 = view;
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
    StockActivity target = this.target;
    // A second call throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tx_balance = null;
    target.title = null;
    target.tx_yue_btn = null;
    target.tx_yue = null;
    target.tx_withdraw = null;
    target.tx_daishifang = null;
    target.tx_yuezhuan = null;
    target.recyclerView = null;
    target.smart = null;

    // Removing the listeners breaks the link from each view back to the activity.
    view2131231293.setOnClickListener(null);
    view2131231293 = null;
    view2131231271.setOnClickListener(null);
    view2131231271 = null;
    view2131231297.setOnClickListener(null);
    view2131231297 = null;
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
    view2131230861.setOnClickListener(null);
    view2131230861 = null;
  }
}
