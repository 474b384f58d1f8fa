/*
 * Connects UpgradeActivity's annotated fields to views found by id under a root view, and routes
 * clicks on the card, submit, retry and back views to onViewClicked. The four clickable views are
 * also kept in fields so unbind can remove their listeners. unbind clears the activity's view
 * fields and those listeners, and a second call throws.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;

public class UpgradeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private UpgradeActivity target;

  /**
   * The clickable views are held only so unbind can detach their listeners.
   */
  private View imgCardView;

  private View submitView;

  private View backView;

  private View txAgainView;

  @UiThread
  public UpgradeActivity_ViewBinding(UpgradeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeActivity_ViewBinding(final UpgradeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time with the given description if the id is missing, rather
    // than leaving a null field for later code.
    view = Utils.findRequiredView(source, R.id.img_card, "field 'img_card' and method 'onViewClicked'");
    target.img_card = Utils.castView(view, R.id.img_card, "field 'img_card'", ImageView.class);
    imgCardView = view;
    // Each listener filters rapid repeat clicks and then calls the shared onViewClicked handler
    // with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.add_img2 = Utils.findRequiredViewAsType(source, R.id.add_img2, "field 'add_img2'", ImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img1un = Utils.findRequiredView(source, R.id.img1un, "field 'img1un'");
    target.img2un = Utils.findRequiredView(source, R.id.img2un, "field 'img2un'");
    target.img3un = Utils.findRequiredView(source, R.id.img3un, "field 'img3un'");
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tx_zhizhao = Utils.findRequiredViewAsType(source, R.id.tx_zhizhao, "field 'tx_zhizhao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_submit = Utils.findRequiredViewAsType(source, R.id.rl_submit, "field 'rl_submit'", RelativeLayout.class);
    target.shenhezhong_img = Utils.findRequiredViewAsType(source, R.id.shenhezhong_img, "field 'shenhezhong_img'", ImageView.class);
    target.shenhezhong_tx = Utils.findRequiredViewAsType(source, R.id.shenhezhong_tx, "field 'shenhezhong_tx'", TextView.class);
    target.dengdai_tx = Utils.findRequiredViewAsType(source, R.id.dengdai_tx, "field 'dengdai_tx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tx_again, "field 'tx_again' and method 'onViewClicked'");
    target.tx_again = Utils.castView(view, R.id.tx_again, "field 'tx_again'", TextView.class);
    txAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // back has no field in the activity; only its listener is set and its view kept for unbinding.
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
    UpgradeActivity target = this.target;
    // Reading target into a local before nulling it lets the fields below be cleared, while a
    // repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_card = null;
    target.add_img2 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img1un = null;
    target.img2un = null;
    target.img3un = null;
    target.line1 = null;
    target.line2 = null;
    target.tx_zhizhao = null;
    target.submit = null;
    target.rl_submit = null;
    target.shenhezhong_img = null;
    target.shenhezhong_tx = null;
    target.dengdai_tx = null;
    target.tx_again = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    imgCardView.setOnClickListener(null);
    imgCardView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    txAgainView.setOnClickListener(null);
    txAgainView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
