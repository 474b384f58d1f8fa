/*
 * Binds NoticeListActivity's title, list and refresh layout, and sends back-button clicks to
 * onViewClicked. unbind nulls the fields and detaches that listener.
 */
package com.obrito.luqizhenhuasuan.home;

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

public class NoticeListActivity_ViewBinding implements Unbinder {
  private NoticeListActivity target;

  /**
   * The back view has no field on the activity, so this reference is what lets unbind remove its
   * listener.
   */
  private View viewBack;

  /**
   * Activity form: searches from the window's decor view, so binding must come after
   * setContentView, as onCreate does.
   */
  @UiThread
  public NoticeListActivity_ViewBinding(NoticeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeListActivity_ViewBinding(final NoticeListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener lets one click through and drops any that follow at once, so finish
    // runs once per burst of taps.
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
    NoticeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.smart = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
