/*
 * Binds GoodsItemFragment's two lists and refresh layout by id. The lookup fails with the field's
 * name if a view is missing or has another type, and unbind clears the fields again.
 */
package com.obrito.luqizhenhuasuan.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsItemFragment_ViewBinding implements Unbinder {
  private GoodsItemFragment target;

  @UiThread
  public GoodsItemFragment_ViewBinding(GoodsItemFragment target, View source) {
    this.target = target;

    target.recyclerView_head = Utils.findRequiredViewAsType(source, R.id.recyclerView_head, "field 'recyclerView_head'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsItemFragment target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_head = null;
    target.recyclerView = null;
    target.smart = null;
  }
}
