/*
 * Connects GeneralizeAwardActivity's three view fields and its back-button handler to the inflated
 * layout, and undoes that in unbind.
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

public class GeneralizeAwardActivity_ViewBinding implements Unbinder {
  private GeneralizeAwardActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the back view.
   */
  private View view2131230771;

  @UiThread
  public GeneralizeAwardActivity_ViewBinding(GeneralizeAwardActivity target) {
    // Looks views up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralizeAwardActivity_ViewBinding(final GeneralizeAwardActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230771 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one.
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
    GeneralizeAwardActivity target = this.target;
    // A second unbind throws, so it may be called at most once; after it the activity's view
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.smart = null;

    view2131230771.setOnClickListener(null);
    view2131230771 = null;
  }
}
