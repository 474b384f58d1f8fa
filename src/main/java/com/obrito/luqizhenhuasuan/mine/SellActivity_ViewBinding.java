/*
 * Connects SellActivity's @BindView fields and back-click handler to the views in its layout, and
 * undoes this in unbind. ButterKnife.bind(this) creates this class from the activity. The
 * constructor looks up and casts each required view by id, and unbind clears those fields and the
 * listener.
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

public class SellActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which uses it to detect a second call.
   */
  private SellActivity target;

  /**
   * Kept so unbind can remove the click listener it set on the back view.
   */
  private View view2131230771;

  @UiThread
  public SellActivity_ViewBinding(SellActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellActivity_ViewBinding(final SellActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. The string names the
    // field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    target.tx_head = Utils.findRequiredViewAsType(source, R.id.tx_head, "field 'tx_head'", TextView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230771 = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one it has already passed
    // on.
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
    SellActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.ll_head = null;
    target.tx_head = null;
    target.smart = null;

    // Detaching the listener drops the view's reference to target.
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
  }
}
