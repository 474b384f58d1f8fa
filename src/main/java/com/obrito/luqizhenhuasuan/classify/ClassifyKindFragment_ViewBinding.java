/*
 * Connects ClassifyKindFragment's recyclerViewFather field to the view with that id in the
 * inflated layout, and throws at once if the view is missing or of another type. unbind clears
 * both the field and the held fragment, and a second unbind throws.
 */
package com.obrito.luqizhenhuasuan.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;

public class ClassifyKindFragment_ViewBinding implements Unbinder {
  private ClassifyKindFragment target;

  @UiThread
  public ClassifyKindFragment_ViewBinding(ClassifyKindFragment target, View source) {
    this.target = target;

    target.recyclerViewFather = Utils.findRequiredViewAsType(source, R.id.recyclerViewFather, "field 'recyclerViewFather'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyKindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field lets any repeated unbind call be detected by the null check
    // above.
    this.target = null;

    target.recyclerViewFather = null;
  }
}
