/*
 * Finds six display views on the attestation screen: two images, two add icons and two labels. It
 * stores them in the activity's fields and sends taps on four views (back, rl_zheng, ll_fan and
 * submit) to the activity's one onViewClicked. The one-argument constructor binds against the
 * window's decor view. The four clickable views are kept only so unbind can remove their
 * listeners. unbind also nulls each field and refuses a second call.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;

public class AttestationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private AttestationActivity target;

  /**
   * Each of the four view fields exists so unbind can detach that view's click listener.
   */
  private View backView;

  private View zhengView;

  private View fanView;

  private View submitView;

  @UiThread
  public AttestationActivity_ViewBinding(AttestationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttestationActivity_ViewBinding(final AttestationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not the named type, so the layout
    // must contain all six.
    target.img_zheng = Utils.findRequiredViewAsType(source, R.id.img_zheng, "field 'img_zheng'", ImageView.class);
    target.img_fan = Utils.findRequiredViewAsType(source, R.id.img_fan, "field 'img_fan'", ImageView.class);
    target.add_imgzheng = Utils.findRequiredViewAsType(source, R.id.add_imgzheng, "field 'add_imgzheng'", ImageView.class);
    target.add_imgfan = Utils.findRequiredViewAsType(source, R.id.add_imgfan, "field 'add_imgfan'", ImageView.class);
    target.tx_zheng = Utils.findRequiredViewAsType(source, R.id.tx_zheng, "field 'tx_zheng'", TextView.class);
    target.tx_fan = Utils.findRequiredViewAsType(source, R.id.tx_fan, "field 'tx_fan'", TextView.class);
    // back, rl_zheng, ll_fan and submit are bound for clicks only and get no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_zheng and ll_fan are the containers that take the tap, not the img_zheng or img_fan views
    // inside them.
    view = Utils.findRequiredView(source, R.id.rl_zheng, "method 'onViewClicked'");
    zhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fan, "method 'onViewClicked'");
    fanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All four listeners are debounced, so a rapid second tap within the same moment is dropped.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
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
    AttestationActivity target = this.target;
    // A second unbind throws here rather than running on with view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_zheng = null;
    target.img_fan = null;
    target.add_imgzheng = null;
    target.add_imgfan = null;
    target.tx_zheng = null;
    target.tx_fan = null;

    // The listeners are cleared before the fields are nulled, since the fields are the only way to
    // reach those views.
    backView.setOnClickListener(null);
    backView = null;
    zhengView.setOnClickListener(null);
    zhengView = null;
    fanView.setOnClickListener(null);
    fanView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
