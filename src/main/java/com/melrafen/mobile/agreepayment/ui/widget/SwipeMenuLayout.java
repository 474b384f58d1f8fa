/*
 * Lays its children side by side and reveals the menu by scrolling its own content left.
 * onInterceptTouchEvent takes over the gesture once a horizontal move passes the touch slop,
 * onTouchEvent follows the finger with scrollTo, and on release the row snaps fully open or shut.
 */
package com.melrafen.mobile.agreepayment.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child fills the width and whose second child (the menu) sits to its
 * right; swiping left reveals the menu, closeMenu() hides it again.
 */
public class SwipeMenuLayout extends ViewGroup {
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int menuWidth() {
        // Zero when there is a single child, which pins every scroll at 0.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child is forced to the full width; the menu is measured with no width
            // limit, so it takes its natural size.
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidth, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child starts where the previous one ended, so the menu lies just past the right
            // edge until the content scrolls.
            child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive delta. With a 200 px menu, scrollX 50 and
                // a 30 px move left, x is 80; the result is clamped to 0..menuWidth.
                int x = getScrollX() + (int) (lastX - event.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at the halfway point: with a 200 px menu, release at 101 opens it fully,
                // and release at 100 closes it.
                if (getScrollX() > menuWidth() / 2) {
                    scrollTo(menuWidth(), 0);
                } else {
                    closeMenu();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }
}
