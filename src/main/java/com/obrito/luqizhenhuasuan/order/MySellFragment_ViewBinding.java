/*
 * Binds five views of a MySellFragment's layout to its fields and clears them again on unbind. The
 * constructor looks up each id in the given root view with findRequiredViewAsType, which fails
 * when a view is missing or has another type. unbind nulls the same five fields and may run only
 * once per binding.
 */
package com.obrito.luqizhenhuasuan.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySellFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null marks the binding as already
   * cleared.
   */
  private MySellFragment target;

  @UiThread
  public MySellFragment_ViewBinding(MySellFragment target, View source) {
    this.target = target;

    // Each lookup searches only inside source, so the view passed in must be the fragment's
    // inflated root.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    target.tx_head = Utils.findRequiredViewAsType(source, R.id.tx_head, "field 'tx_head'", TextView.class);
    target.tx_null = Utils.findRequiredViewAsType(source, R.id.tx_null, "field 'tx_null'", TextView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySellFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once
    // after binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ll_head = null;
    target.tx_head = null;
    target.tx_null = null;
    target.smart = null;
  }
}
