/*
 * Connects MemberGeneralizeActivity's annotated fields to views looked up by id, either under the
 * activity window's decor view or under a given root view. Clicks on the back view are routed to
 * onViewClicked. The back view is kept so unbind can detach its listener; unbind then clears the
 * bound fields and may run only once.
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

public class MemberGeneralizeActivity_ViewBinding implements Unbinder {
  private MemberGeneralizeActivity target;

  /**
   * Back view, kept only so unbind can remove its click listener.
   */
  private View view7f080033;

  @UiThread
  public MemberGeneralizeActivity_ViewBinding(MemberGeneralizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberGeneralizeActivity_ViewBinding(final MemberGeneralizeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so the layout must contain all five ids.
    target.people = Utils.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
    target.online = Utils.findRequiredViewAsType(source, R.id.online, "field 'online'", TextView.class);
    target.performance = Utils.findRequiredViewAsType(source, R.id.performance, "field 'performance'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f080033 = view;
    // The debouncing listener ignores taps that arrive before the previous tap has been handled,
    // so one burst of taps calls onViewClicked once.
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
    MemberGeneralizeActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.people = null;
    target.online = null;
    target.performance = null;
    target.recyclerView = null;
    target.smart = null;

    view7f080033.setOnClickListener(null);
    view7f080033 = null;
  }
}
