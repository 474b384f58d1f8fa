/*
 * Binds GoodsListActivity's tab layout, pager and search field by id, and wires the back view to
 * onViewClicked through a debouncing listener. unbind nulls those fields and removes the click
 * listener, and it works only once per binding.
 */
package com.obrito.luqizhenhuasuan.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.obrito.luqizhenhuasuan.R;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  private View viewBack;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // For an activity, the decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", XTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so fast
    // repeated taps on back reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
    target.password = null;

    // The listener captures the activity, so removing it lets the back view drop that reference.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
