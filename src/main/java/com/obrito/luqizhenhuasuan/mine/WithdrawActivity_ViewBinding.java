/*
 * Binds views from WithdrawActivity's layout into its fields and routes clicks on five views to
 * its single onViewClicked handler, and unbind undoes both. The constructor looks each view up
 * under a root view; the one-argument form uses the window's decor view as that root. Views wired
 * for clicks are also kept in private fields here, so unbind can detach their listeners after it
 * clears the target's own fields. unbind may be called at most once for each binding.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  private WithdrawActivity target;

  private View txAllView;
  private View imgYinlianView;
  private View imgZhifubaoView;
  private View txWithView;
  private View backView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or has the wrong type, and
    // the message names the field, so a layout change that drops an id fails here at binding time.
    target.tx_alipay = Utils.findRequiredViewAsType(source, R.id.tx_alipay, "field 'tx_alipay'", TextView.class);
    target.tx_bank = Utils.findRequiredViewAsType(source, R.id.tx_bank, "field 'tx_bank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tx_all, "field 'tx_all' and method 'onViewClicked'");
    target.tx_all = Utils.castView(view, R.id.tx_all, "field 'tx_all'", TextView.class);
    txAllView = view;
    // Clicks are debounced, so rapid repeated taps reach onViewClicked only once; because every
    // listener calls that same method, it has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.commission = Utils.findRequiredViewAsType(source, R.id.commission, "field 'commission'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_yinlian, "field 'img_yinlian' and method 'onViewClicked'");
    target.img_yinlian = Utils.castView(view, R.id.img_yinlian, "field 'img_yinlian'", RadioButton.class);
    imgYinlianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_zhifubao, "field 'img_zhifubao' and method 'onViewClicked'");
    target.img_zhifubao = Utils.castView(view, R.id.img_zhifubao, "field 'img_zhifubao'", RadioButton.class);
    imgZhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
    // tx_with and back have no field on the target; they are looked up only to attach a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tx_with, "method 'onViewClicked'");
    txWithView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind throws at the check above instead
    // of dereferencing the already-nulled views.
    this.target = null;

    target.tx_alipay = null;
    target.tx_bank = null;
    target.tx_all = null;
    target.commission = null;
    target.img_yinlian = null;
    target.img_zhifubao = null;
    target.money = null;

    txAllView.setOnClickListener(null);
    txAllView = null;
    imgYinlianView.setOnClickListener(null);
    imgYinlianView = null;
    imgZhifubaoView.setOnClickListener(null);
    imgZhifubaoView = null;
    txWithView.setOnClickListener(null);
    txWithView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
