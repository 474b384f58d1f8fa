/*
 * Connects a GatheringNumberActivity to its layout. The constructor looks up nine views and stores
 * them in the activity's fields. It gives send_code, save, back and ll_bank debouncing click
 * listeners that all call onViewClicked. Each clickable view is also kept here so unbind can
 * remove its listener, and unbind clears the fields and listeners.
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

public class GatheringNumberActivity_ViewBinding implements Unbinder {
  private GatheringNumberActivity target;

  private View view2131231160;

  private View view2131231137;

  private View view2131230771;

  private View view2131231006;

  @UiThread
  public GatheringNumberActivity_ViewBinding(GatheringNumberActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatheringNumberActivity_ViewBinding(final GatheringNumberActivity target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // send_code is both a field and a click target, so one lookup serves both the cast and the
    // listener; save below is handled the same way.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'send_code' and method 'onViewClicked'");
    target.send_code = Utils.castView(view, R.id.send_code, "field 'send_code'", TextView.class);
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", EditText.class);
    target.site = Utils.findRequiredViewAsType(source, R.id.site, "field 'site'", EditText.class);
    target.id_card = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'id_card'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    view2131231137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tx_name = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'tx_name'", TextView.class);
    // back and ll_bank only take clicks, and no activity field holds them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bank, "method 'onViewClicked'");
    view2131231006 = view;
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
    GatheringNumberActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.send_code = null;
    target.code = null;
    target.name = null;
    target.pay = null;
    target.site = null;
    target.id_card = null;
    target.save = null;
    target.tx_name = null;

    // Removing the listeners drops their references to the activity, along with the nulled fields
    // above.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231137.setOnClickListener(null);
    view2131231137 = null;
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
    view2131231006.setOnClickListener(null);
    view2131231006 = null;
  }
}
