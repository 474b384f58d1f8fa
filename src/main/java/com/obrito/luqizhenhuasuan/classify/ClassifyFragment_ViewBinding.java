/*
 * Wires ClassifyFragment's tablayout, password and fragment_container fields to the views with
 * those ids under a given root, and nulls the fields again on unbind.
 */
package com.obrito.luqizhenhuasuan.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  /**
   * findRequiredViewAsType throws if a view is missing or has another class, so the layout must
   * hold all three views with the expected types.
   */
  @UiThread
  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", VerticalTabLayout.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.fragment_container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragment_container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    // target doubles as the bound flag: the first unbind nulls it, so a second call throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.password = null;
    target.fragment_container = null;
  }
}
