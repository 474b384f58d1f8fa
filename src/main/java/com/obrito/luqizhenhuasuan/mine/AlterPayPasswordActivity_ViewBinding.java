/*
 * Finds the payment-password screen's views under a root view and assigns them to the activity's
 * fields. Taps on send_code, back and sure all go to the activity's onViewClicked, which tells
 * them apart by id. The one-argument constructor binds against the window's decor view. unbind
 * detaches the three click listeners and nulls every field. It can be called once, and after that
 * it throws.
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

public class AlterPayPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
   */
  private AlterPayPasswordActivity target;

  /**
   * Held only so unbind can clear this view's listener; the same holds for backView and sureView.
   */
  private View sendCodeView;

  private View backView;

  private View sureView;

  @UiThread
  public AlterPayPasswordActivity_ViewBinding(AlterPayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterPayPasswordActivity_ViewBinding(final AlterPayPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, and the quoted text names the field in the
    // error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'send_code' and method 'onViewClicked'");
    target.send_code = Utils.castView(view, R.id.send_code, "field 'send_code'", TextView.class);
    sendCodeView = view;
    // The debouncing listener ignores a click that arrives too soon after another, so a quick
    // double tap reaches onViewClicked once.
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
    // Only the click is bound for back and sure; the activity keeps no reference to these views.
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
    AlterPayPasswordActivity target = this.target;
    // Calling unbind again throws here instead of going on to dereference the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.send_code = null;
    target.phone = null;
    target.code = null;
    target.password = null;
    target.password_agin = null;

    // Dropping the listeners releases these views' references to the anonymous listeners and,
    // through them, to the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
