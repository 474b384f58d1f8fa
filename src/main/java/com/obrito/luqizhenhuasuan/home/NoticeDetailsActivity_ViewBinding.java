/*
 * Binds NoticeDetailsActivity's three text views and routes clicks on the back view to
 * onViewClicked. unbind nulls the fields and detaches that listener.
 */
package com.obrito.luqizhenhuasuan.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;

public class NoticeDetailsActivity_ViewBinding implements Unbinder {
  private NoticeDetailsActivity target;

  /**
   * Kept so unbind can remove the click listener set here, since the back view has no field on the
   * activity.
   */
  private View viewBack;

  /**
   * Activity form: looks the views up under the window's decor view.
   */
  @UiThread
  public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDetailsActivity_ViewBinding(final NoticeDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.notice_title = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'notice_title'", TextView.class);
    target.notice_content = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'notice_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener drops clicks that come right after one it let through, so a quick
    // double tap calls onViewClicked once.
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
    NoticeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.notice_title = null;
    target.notice_content = null;

    // Removing the listener stops the view from holding the activity through the anonymous class.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
