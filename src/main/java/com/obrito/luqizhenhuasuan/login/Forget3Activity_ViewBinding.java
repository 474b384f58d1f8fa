/*
 * Binds Forget3Activity's views, and every click goes to the single onViewClicked. Four image
 * views (state, state_deal, instate, instate_deal) are both stored as fields and made clickable.
 * The two password fields are only stored, and next and back are only made clickable. unbind nulls
 * the six fields and detaches all six listeners.
 */
package com.obrito.luqizhenhuasuan.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;

public class Forget3Activity_ViewBinding implements Unbinder {
  private Forget3Activity target;

  /**
   * These six fields keep the clickable views so unbind can detach each listener. They include
   * next and back, which have no field on the activity.
   */
  private View view2131231175;

  private View view2131231176;

  private View view2131230959;

  private View view2131230960;

  private View view2131231057;

  private View view2131230771;

  /**
   * Activity form: looks up views from the decor view, so the content must already be set.
   */
  @UiThread
  public Forget3Activity_ViewBinding(Forget3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Forget3Activity_ViewBinding(final Forget3Activity target, View source) {
    this.target = target;

    View view;
    // The view is found once and castView then checks its class, so the same view serves as both
    // the state field and a click source.
    view = Utils.findRequiredView(source, R.id.state, "field 'state' and method 'onViewClicked'");
    target.state = Utils.castView(view, R.id.state, "field 'state'", ImageView.class);
    view2131231175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.state_deal, "field 'state_deal' and method 'onViewClicked'");
    target.state_deal = Utils.castView(view, R.id.state_deal, "field 'state_deal'", ImageView.class);
    view2131231176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two password inputs are only stored and never given a listener.
    target.login_password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'login_password'", EditText.class);
    target.deal_password = Utils.findRequiredViewAsType(source, R.id.deal_password, "field 'deal_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.instate, "field 'instate' and method 'onViewClicked'");
    target.instate = Utils.castView(view, R.id.instate, "field 'instate'", ImageView.class);
    view2131230959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.instate_deal, "field 'instate_deal' and method 'onViewClicked'");
    target.instate_deal = Utils.castView(view, R.id.instate_deal, "field 'instate_deal'", ImageView.class);
    view2131230960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // next and back get a listener but no field. onViewClicked receives the clicked view and must
    // tell all six apart itself.
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    view2131231057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Fails on a second call, because target is nulled before the fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    Forget3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.state = null;
    target.state_deal = null;
    target.login_password = null;
    target.deal_password = null;
    target.instate = null;
    target.instate_deal = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131230959.setOnClickListener(null);
    view2131230959 = null;
    view2131230960.setOnClickListener(null);
    view2131230960 = null;
    view2131231057.setOnClickListener(null);
    view2131231057 = null;
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
  }
}
