/*
 * Connects a MineFragment to the views of its already inflated layout. The constructor looks up
 * each view by id and stores fifteen typed references straight into the fragment's fields. It also
 * gives seventeen views a debounced click listener that forwards to the fragment's single handler.
 * The binding keeps its own references to those clickable views so that unbind can detach their
 * listeners later. It must be built on the UI thread before the fragment reads its fields, and it
 * can be unbound only once.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.obrito.luqizhenhuasuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds MineFragment's fields in fragment_mine and sends the clicks of its 17 rows and buttons to
 * onViewClicked. unbind() clears all of them.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and that null is how a second unbind is detected.
   */
  private MineFragment target;
  /**
   * The binding's own handles on the clickable views, kept only so unbind can remove their
   * listeners. Most of them are not fields of the fragment, so unbind could not reach them any
   * other way.
   */
  private View viewRlLimit;
  private View viewRlStock;
  private View viewRlGold;
  private View viewLlService;
  private View viewRlLoginOut;
  private View viewLlSend;
  private View viewLlFive;
  private View viewImgShare;
  private View viewLlBuy;
  private View viewLlSell;
  private View viewLlDistribution;
  private View viewLlAward;
  private View viewUpgrade;
  private View viewLlGeneralize;
  private View viewLlSetting;
  private View viewFlHead;
  private View viewLlReal;

  /**
   * source is the root of the inflated layout, and every lookup below searches under it. Each
   * lookup is required, so a missing id fails with an exception whose message carries the
   * description string, such as "field 'rl_login'".
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; its value is copied into the matching field just
    // after each lookup.
    View view;
    // Finds the view and casts it to the given class in one step, so a layout view of the wrong
    // type fails here at bind time rather than at first use in the fragment.
    target.rl_login = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rl_login'", RelativeLayout.class);
    target.banner_adv = Utils.findRequiredViewAsType(source, R.id.banner_adv, "field 'banner_adv'", BGABanner.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.user_grade = Utils.findRequiredViewAsType(source, R.id.user_grade, "field 'user_grade'", TextView.class);
    target.gold = Utils.findRequiredViewAsType(source, R.id.gold, "field 'gold'", TextView.class);
    target.limit = Utils.findRequiredViewAsType(source, R.id.limit, "field 'limit'", TextView.class);
    target.team_gold = Utils.findRequiredViewAsType(source, R.id.team_gold, "field 'team_gold'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tx_loose = Utils.findRequiredViewAsType(source, R.id.tx_loose, "field 'tx_loose'", TextView.class);
    target.tx_time = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'tx_time'", TextView.class);
    target.tx_gold = Utils.findRequiredViewAsType(source, R.id.tx_gold, "field 'tx_gold'", TextView.class);
    target.stock = Utils.findRequiredViewAsType(source, R.id.stock, "field 'stock'", TextView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    // Each listener is a Butter Knife DebouncingOnClickListener, which drops a second click
    // arriving before the first has been handled. A quick double tap on a row therefore reaches
    // onViewClicked once.
    view = Utils.findRequiredView(source, R.id.rl_limit, "method 'onViewClicked'");
    viewRlLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself. Because all seventeen listeners call the same handler,
        // onViewClicked must tell the rows apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_stock, "method 'onViewClicked'");
    viewRlStock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gold, "method 'onViewClicked'");
    viewRlGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onViewClicked'");
    viewLlService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_loginOut is both a fragment field and a click target. It is looked up once, and castView
    // checks its type for the field. The same View is kept in viewRlLoginOut so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.rl_loginOut, "field 'rl_loginOut' and method 'onViewClicked'");
    target.rl_loginOut = Utils.castView(view, R.id.rl_loginOut, "field 'rl_loginOut'", RelativeLayout.class);
    viewRlLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send, "method 'onViewClicked'");
    viewLlSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_five, "method 'onViewClicked'");
    viewLlFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onViewClicked'");
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy, "method 'onViewClicked'");
    viewLlBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sell, "method 'onViewClicked'");
    viewLlSell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_distribution, "method 'onViewClicked'");
    viewLlDistribution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_award, "method 'onViewClicked'");
    viewLlAward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like rl_loginOut, upgrade is both a field and a click target, resolved by a single lookup.
    view = Utils.findRequiredView(source, R.id.upgrade, "field 'upgrade' and method 'onViewClicked'");
    target.upgrade = Utils.castView(view, R.id.upgrade, "field 'upgrade'", TextView.class);
    viewUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_generalize, "method 'onViewClicked'");
    viewLlGeneralize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    viewLlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_head, "method 'onViewClicked'");
    viewFlHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_real, "method 'onViewClicked'");
    viewLlReal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call through (CallSuper), or the fields and listeners below
   * stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as unbound from this point on.
    this.target = null;

    // Dropping the fragment's references lets the old view hierarchy be collected when the
    // fragment's view is destroyed while the fragment itself lives on. Any code in the fragment
    // that touches these fields after unbind will get null.
    target.rl_login = null;
    target.rl_loginOut = null;
    target.banner_adv = null;
    target.phone = null;
    target.user_grade = null;
    target.gold = null;
    target.limit = null;
    target.team_gold = null;
    target.img_head = null;
    target.tx_loose = null;
    target.tx_time = null;
    target.tx_gold = null;
    target.stock = null;
    target.smart = null;
    target.upgrade = null;

    // Each anonymous listener holds a reference to the fragment it targets. Removing the listeners
    // breaks the chain from view to listener to fragment, and nulling the handles drops the
    // binding's own hold on the views.
    viewRlLimit.setOnClickListener(null);
    viewRlLimit = null;
    viewRlStock.setOnClickListener(null);
    viewRlStock = null;
    viewRlGold.setOnClickListener(null);
    viewRlGold = null;
    viewLlService.setOnClickListener(null);
    viewLlService = null;
    viewRlLoginOut.setOnClickListener(null);
    viewRlLoginOut = null;
    viewLlSend.setOnClickListener(null);
    viewLlSend = null;
    viewLlFive.setOnClickListener(null);
    viewLlFive = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewLlBuy.setOnClickListener(null);
    viewLlBuy = null;
    viewLlSell.setOnClickListener(null);
    viewLlSell = null;
    viewLlDistribution.setOnClickListener(null);
    viewLlDistribution = null;
    viewLlAward.setOnClickListener(null);
    viewLlAward = null;
    viewUpgrade.setOnClickListener(null);
    viewUpgrade = null;
    viewLlGeneralize.setOnClickListener(null);
    viewLlGeneralize = null;
    viewLlSetting.setOnClickListener(null);
    viewLlSetting = null;
    viewFlHead.setOnClickListener(null);
    viewFlHead = null;
    viewLlReal.setOnClickListener(null);
    viewLlReal = null;
  }
}
