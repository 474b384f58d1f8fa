/*
 * Connects Forget2Activity's code field, phone label and send button to its fields. Clicks on
 * send, next and back go to onViewClicked. Each lookup fails when binding if the id is missing or
 * the view has another type. The three clickable views are kept in fields so unbind can remove
 * their listeners. unbind clears target first, so calling it twice throws.
 */
package com.obrito.luqizhenhuasuan.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;

public class Forget2Activity_ViewBinding implements Unbinder {
  private Forget2Activity target;

  private View view2131231160;

  private View view2131231057;

  private View view2131230771;

  @UiThread
  public Forget2Activity_ViewBinding(Forget2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Forget2Activity_ViewBinding(final Forget2Activity target, View source) {
    this.target = target;

    View view;
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // send_code is both a field and a click source, so it is found once as a plain View. It is
    // then cast to TextView for the field and also given the listener.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'send_code' and method 'onViewClicked'");
    target.send_code = Utils.castView(view, R.id.send_code, "field 'send_code'", TextView.class);
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tx_phone = Utils.findRequiredViewAsType(source, R.id.tx_phone, "field 'tx_phone'", TextView.class);
    // next and back only get listeners and are not assigned to fields on the activity.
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

  @Override
  @CallSuper
  public void unbind() {
    Forget2Activity target = this.target;
    // target is set to null below, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.send_code = null;
    target.tx_phone = null;

    // Each removed listener drops its captured reference to the activity.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231057.setOnClickListener(null);
    view2131231057 = null;
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
  }
}
