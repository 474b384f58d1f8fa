/*
 * Finds the login-password screen's views under a root view and stores them in the activity's
 * fields. It also routes taps on send_code, back and sure to the activity's single onViewClicked
 * handler. The one-argument constructor uses the window's decor view as that root. The clickable
 * views are kept here so that unbind can detach their listeners and null every bound field. unbind
 * works once only, and a second call throws.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;

public class AlterLoginPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which treats null as the sign that the bindings
   * are already gone.
   */
  private AlterLoginPasswordActivity target;

  /**
   * Kept only so unbind can remove this view's listener; backView and sureView are held for the
   * same reason.
   */
  private View sendCodeView;

  private View backView;

  private View sureView;

  @UiThread
  public AlterLoginPasswordActivity_ViewBinding(AlterLoginPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterLoginPasswordActivity_ViewBinding(final AlterLoginPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
    // layout mismatch fails here at bind time with the quoted field name in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'send_code' and method 'onViewClicked'");
    target.send_code = Utils.castView(view, R.id.send_code, "field 'send_code'", TextView.class);
    sendCodeView = view;
    // DebouncingOnClickListener filters out a click that follows another too closely, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.password_agin = Utils.findRequiredViewAsType(source, R.id.password_agin, "field 'password_agin'", EditText.class);
    // back and sure are bound for clicks only; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
    sureView = view;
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
    AlterLoginPasswordActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing views a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.send_code = null;
    target.phone = null;
    target.code = null;
    target.password = null;
    target.password_agin = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
