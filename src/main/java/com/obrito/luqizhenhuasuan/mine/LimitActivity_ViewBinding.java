/*
 * Connects LimitActivity's six view fields and its three click targets to the inflated layout,
 * routing every click to onViewClicked, and clears all of it in unbind.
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

public class LimitActivity_ViewBinding implements Unbinder {
  private LimitActivity target;

  /**
   * The three view fields hold the clickable views only so unbind can detach their listeners.
   */
  private View view2131231279;

  private View view2131230771;

  private View view2131230861;

  @UiThread
  public LimitActivity_ViewBinding(LimitActivity target) {
    // Uses the decor view as the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LimitActivity_ViewBinding(final LimitActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tx_withdraw = Utils.findRequiredViewAsType(source, R.id.tx_withdraw, "field 'tx_withdraw'", TextView.class);
    // tx_limit is both a bound field and a click target, so it is found once, cast to TextView for
    // the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tx_limit, "field 'tx_limit' and method 'onViewClicked'");
    target.tx_limit = Utils.castView(view, R.id.tx_limit, "field 'tx_limit'", TextView.class);
    view2131231279 = view;
    // The debouncing listener ignores further clicks on any bound view until the main thread has
    // handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tx_balance = Utils.findRequiredViewAsType(source, R.id.tx_balance, "field 'tx_balance'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The definite view has no field; only its click is bound.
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
    LimitActivity target = this.target;
    // Calling unbind twice throws; after the first call the activity's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tx_withdraw = null;
    target.tx_limit = null;
    target.tx_balance = null;
    target.recyclerView = null;
    target.smart = null;

    // Removing the listeners drops their references to the activity, which each listener captured
    // as target.
    view2131231279.setOnClickListener(null);
    view2131231279 = null;
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
    view2131230861.setOnClickListener(null);
    view2131230861 = null;
  }
}
