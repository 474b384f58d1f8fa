/*
 * Looks up, by id in the inflated layout, each of the five views the fragment uses and assigns it
 * to the fragment's package-visible field. unbind later nulls those same fields.
 * findRequiredViewAsType fails when a view is missing or has a different type, so the layout ids
 * and the field types must match.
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

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  @UiThread
  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    target.tx_head = Utils.findRequiredViewAsType(source, R.id.tx_head, "field 'tx_head'", TextView.class);
    target.tx_null = Utils.findRequiredViewAsType(source, R.id.tx_null, "field 'tx_null'", TextView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderFragment target = this.target;
    // Because target is cleared on the next line, a second unbind call throws here instead of
    // touching the released fragment's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ll_head = null;
    target.tx_head = null;
    target.tx_null = null;
    target.smart = null;
  }
}
