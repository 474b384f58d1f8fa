/*
 * Binds twenty view fields of OrderActivity and routes clicks from seven views into its one
 * onViewClicked: the two address rows, the three radio buttons, submit and back. Views that are
 * both fields and click sources are found once and then cast. Views used only for display are
 * looked up by type. Every view given a listener is remembered in a view_* field so unbind can
 * undo both the field assignments and the listeners.
 */
package com.obrito.luqizhenhuasuan.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  /**
   * Each view_* field holds one view that received a click listener; display-only views have no
   * such entry because nothing needs removing from them.
   */
  private View view_rl_add_address;

  private View view_rl_address;

  private View view_rb_yue;

  private View view_rb_yinlian;

  private View view_rb_alipay;

  private View view_submit;

  private View view_back;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both uses here. The error text names the field and the handler, so a
    // missing id points at both.
    view = Utils.findRequiredView(source, R.id.rl_add_address, "field 'rl_add_address' and method 'onViewClicked'");
    target.rl_add_address = Utils.castView(view, R.id.rl_add_address, "field 'rl_add_address'", RelativeLayout.class);
    view_rl_add_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rl_address' and method 'onViewClicked'");
    target.rl_address = Utils.castView(view, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
    view_rl_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are typed and assigned but get no listener; a missing id or wrong type
    // throws during binding.
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_phone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'user_phone'", TextView.class);
    target.user_addressinfo = Utils.findRequiredViewAsType(source, R.id.user_addressinfo, "field 'user_addressinfo'", TextView.class);
    target.user_img = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'user_img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tx_yue = Utils.findRequiredViewAsType(source, R.id.tx_yue, "field 'tx_yue'", TextView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'freight'", TextView.class);
    target.goods_price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goods_price'", TextView.class);
    target.give = Utils.findRequiredViewAsType(source, R.id.give, "field 'give'", TextView.class);
    // The radio buttons carry a click listener as well as their own checked-state behaviour.
    // onViewClicked receives the tapped view, so all three share one handler and differ only by
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.rb_yue, "field 'rb_yue' and method 'onViewClicked'");
    target.rb_yue = Utils.castView(view, R.id.rb_yue, "field 'rb_yue'", RadioButton.class);
    view_rb_yue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_yinlian, "field 'rb_yinlian' and method 'onViewClicked'");
    target.rb_yinlian = Utils.castView(view, R.id.rb_yinlian, "field 'rb_yinlian'", RadioButton.class);
    view_rb_yinlian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_alipay, "field 'rb_alipay' and method 'onViewClicked'");
    target.rb_alipay = Utils.castView(view, R.id.rb_alipay, "field 'rb_alipay'", RadioButton.class);
    view_rb_alipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    // submit is cast to TextView, so the layout may use any TextView subclass, such as a Button,
    // for it.
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goods_img = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goods_img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.specification = Utils.findRequiredViewAsType(source, R.id.specification, "field 'specification'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    // back has no field in the activity; it is kept only in view_back so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view_back = view;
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
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty bound fields are cleared, including those that also have listeners, so the
    // activity keeps no view references after unbind.
    target.rl_add_address = null;
    target.rl_address = null;
    target.user_name = null;
    target.user_phone = null;
    target.user_addressinfo = null;
    target.user_img = null;
    target.name = null;
    target.tx_yue = null;
    target.freight = null;
    target.goods_price = null;
    target.give = null;
    target.rb_yue = null;
    target.rb_yinlian = null;
    target.rb_alipay = null;
    target.price = null;
    target.submit = null;
    target.goods_img = null;
    target.title = null;
    target.specification = null;
    target.num = null;

    // Each listener captured target, so removing it and nulling the view_* field together keep the
    // views from holding on to the activity.
    view_rl_add_address.setOnClickListener(null);
    view_rl_add_address = null;
    view_rl_address.setOnClickListener(null);
    view_rl_address = null;
    view_rb_yue.setOnClickListener(null);
    view_rb_yue = null;
    view_rb_yinlian.setOnClickListener(null);
    view_rb_yinlian = null;
    view_rb_alipay.setOnClickListener(null);
    view_rb_alipay = null;
    view_submit.setOnClickListener(null);
    view_submit = null;
    view_back.setOnClickListener(null);
    view_back = null;
  }
}
