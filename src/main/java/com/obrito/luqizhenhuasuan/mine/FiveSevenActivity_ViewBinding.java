/*
 * Connects a FiveSevenActivity to its layout. The constructor looks up the img view and stores it
 * in the activity. It also routes clicks on the back view to onViewClicked through a debouncing
 * listener, and unbind undoes both.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;

public class FiveSevenActivity_ViewBinding implements Unbinder {
  private FiveSevenActivity target;

  private View view2131230771;

  @UiThread
  public FiveSevenActivity_ViewBinding(FiveSevenActivity target) {
    // Uses the window's decor view as the root to search, so the layout must already be set on the
    // activity when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FiveSevenActivity_ViewBinding(final FiveSevenActivity target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230771 = view;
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
    FiveSevenActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;

    // The back view is kept in its own field only so that its listener can be removed here.
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
  }
}
