/*
 * Connects SendActivity's @BindView fields and back-click handler to the views in its layout, and
 * undoes this in unbind. ButterKnife.bind(this) creates it from the activity. The constructor
 * looks up each required view by id, and unbind clears the fields and the listener.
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

public class SendActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which uses it to detect a second call.
   */
  private SendActivity target;

  /**
   * Kept so unbind can remove the click listener it set on the back view.
   */
  private View view2131230771;

  @UiThread
  public SendActivity_ViewBinding(SendActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendActivity_ViewBinding(final SendActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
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
    SendActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.smart = null;

    // Detaching the listener drops the view's reference to target.
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
  }
}
