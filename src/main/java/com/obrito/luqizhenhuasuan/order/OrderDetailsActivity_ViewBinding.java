/*
 * Binds the views of an OrderDetailsActivity layout to the activity's fields and sends clicks on
 * six views to its onViewClicked method. The constructor looks up each id under a source view, and
 * a required lookup throws when the id is missing or has the wrong type. References to the six
 * clickable views are kept here so that unbind can detach their listeners. The target reference
 * also records whether the bindings are live, so unbind may run at most once.
 */
package com.obrito.luqizhenhuasuan.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, and the null check there relies on that.
   */
  private OrderDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the five view fields
   * below.
   */
  private View viewPhone;

  private View viewCopy;

  private View viewBack;

  private View viewCancel;

  private View viewWrite;

  private View viewCollect;

  /**
   * Uses the window's decor view as the root, so an id anywhere in the activity's content can be
   * found.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup and then copied into the matching view field.
    View view;
    target.order_id = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'order_id'", TextView.class);
    target.order_state = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'order_state'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // Phone is both a field and a click target, so it is found once as a plain View and then cast;
    // the description text appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", TextView.class);
    viewPhone = view;
    // The debouncing listener forwards to doClick while dropping rapid repeat clicks; all six
    // views share onViewClicked, so the activity must tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_phone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'user_phone'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.user_addressinfo = Utils.findRequiredViewAsType(source, R.id.user_addressinfo, "field 'user_addressinfo'", TextView.class);
    target.user_img = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'user_img'", ImageView.class);
    target.goods_img = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goods_img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.goods_price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goods_price'", TextView.class);
    target.give = Utils.findRequiredViewAsType(source, R.id.give, "field 'give'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.specification = Utils.findRequiredViewAsType(source, R.id.specification, "field 'specification'", TextView.class);
    target.yundan = Utils.findRequiredViewAsType(source, R.id.yundan, "field 'yundan'", TextView.class);
    target.wuliu = Utils.findRequiredViewAsType(source, R.id.wuliu, "field 'wuliu'", TextView.class);
    target.phone_num = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phone_num'", TextView.class);
    target.rl_wuliu = Utils.findRequiredViewAsType(source, R.id.rl_wuliu, "field 'rl_wuliu'", RecyclerView.class);
    target.rl_write = Utils.findRequiredViewAsType(source, R.id.rl_write, "field 'rl_write'", RelativeLayout.class);
    target.rl_collect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rl_collect'", RelativeLayout.class);
    target.rl_cancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'rl_cancel'", RelativeLayout.class);
    // Copy has no field on the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.copy, "method 'onViewClicked'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.write, "method 'onViewClicked'");
    viewWrite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "method 'onViewClicked'");
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call the super method, or the fields and listeners here
   * stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so even a call that fails partway cannot run again.
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.order_id = null;
    target.order_state = null;
    target.time = null;
    target.phone = null;
    target.price = null;
    target.user_name = null;
    target.user_phone = null;
    target.name = null;
    target.user_addressinfo = null;
    target.user_img = null;
    target.goods_img = null;
    target.title = null;
    target.goods_price = null;
    target.give = null;
    target.num = null;
    target.specification = null;
    target.yundan = null;
    target.wuliu = null;
    target.phone_num = null;
    target.rl_wuliu = null;
    target.rl_write = null;
    target.rl_collect = null;
    target.rl_cancel = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWrite.setOnClickListener(null);
    viewWrite = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
