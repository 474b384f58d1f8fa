/*
 * Wires the five clickable views of AccountSettingActivity to its single onViewClicked handler and
 * later releases them. The constructor looks up back, the login and pay password rows, the
 * receiving-account row and logout, keeps each view in its own field and gives it a debouncing
 * listener. unbind clears those listeners and fields in the same order.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  private AccountSettingActivity target;

  private View backView;

  private View loginPasswordView;

  private View payPasswordView;

  private View gatheringView;

  private View logoutView;

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    // Without an explicit root view, lookups start at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws at once if the layout lacks the id, instead of leaving the handler
    // with a null view.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // Each listener passes the tapped view itself, so onViewClicked tells the rows apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_password, "method 'onViewClicked'");
    loginPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_password, "method 'onViewClicked'");
    payPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gathering, "method 'onViewClicked'");
    gatheringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_logout, "method 'onViewClicked'");
    logoutView = view;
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
    AccountSettingActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its field is nulled, so no view keeps a reference to the
    // activity afterwards.
    backView.setOnClickListener(null);
    backView = null;
    loginPasswordView.setOnClickListener(null);
    loginPasswordView = null;
    payPasswordView.setOnClickListener(null);
    payPasswordView = null;
    gatheringView.setOnClickListener(null);
    gatheringView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
