/*
 * Assigns HomeFragment's eight view fields from a root view and nulls them all on unbind. The
 * fields cover the marquee, the two banners, the tab layout, the pager, the refresh layout, the
 * grid and the password field. It sets no click listeners.
 */
package com.obrito.luqizhenhuasuan.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.androidkun.xtablayout.XTabLayout;
import com.obrito.luqizhenhuasuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment again; null means the bindings are already cleared.
   */
  private HomeFragment target;

  /**
   * Each lookup throws if the id is absent or the view has another class, so a layout change that
   * drops one of these views fails here at bind time.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", XTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.rl_kind = Utils.findRequiredViewAsType(source, R.id.rl_kind, "field 'rl_kind'", RecyclerView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.banner_adv = Utils.findRequiredViewAsType(source, R.id.banner_adv, "field 'banner_adv'", BGABanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind trips the check above.
    this.target = null;

    target.marqueeView = null;
    target.banner = null;
    target.tablayout = null;
    target.viewpager = null;
    target.smart = null;
    target.rl_kind = null;
    target.password = null;
    target.banner_adv = null;
  }
}
