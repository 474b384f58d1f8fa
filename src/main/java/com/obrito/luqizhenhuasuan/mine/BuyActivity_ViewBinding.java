/*
 * Binds a BuyActivity to its views: the constructor finds five views in a source view, stores them
 * in the activity's fields and routes clicks on the back view to onViewClicked. unbind undoes this
 * once, clearing those fields and the click listener so neither keeps the activity reachable.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BuyActivity_ViewBinding implements Unbinder {
  private BuyActivity target;

  private View view2131230771;

  @UiThread
  public BuyActivity_ViewBinding(BuyActivity target) {
    // Looks the views up in the window's decor view, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyActivity_ViewBinding(final BuyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the source or the view found has another
    // type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    target.tx_head = Utils.findRequiredViewAsType(source, R.id.tx_head, "field 'tx_head'", TextView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230771 = view;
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
    BuyActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.ll_head = null;
    target.tx_head = null;
    target.smart = null;

    view2131230771.setOnClickListener(null);
    view2131230771 = null;
  }
}
