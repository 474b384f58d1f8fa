/*
 * Draws a column of items from a WheelAdapter around currentItem and turns vertical drags into
 * index changes. Touch handling converts drag distance into whole item steps and calls
 * setCurrentItem, which clamps the index, notifies listeners on a real change and redraws. onDraw
 * then reads items relative to currentItem from the adapter. setViewAdapter must come before
 * setCurrentItem, because with no adapter or zero items setCurrentItem does nothing.
 */
package com.obrito.luqizhenhuasuan.province;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the current item sits in the middle band, a drag moves the
 * selection one item per item height, and each change is told to the changing listeners.
 */
public class WheelView extends View {
    /**
     * Listeners are called in the order they were added; duplicates are not filtered, so one added
     * twice is called twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    /**
     * 36dp in pixels; it sets both the row spacing in onDraw and the drag distance per step.
     */
    private float itemHeight;
    /**
     * Y position of the drag origin. It moves by whole item heights after each step so leftover
     * movement carries into the next move event.
     */
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamps into 0..count-1: with 10 items, 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        // Listeners fire only on a real change; the redraw below happens either way.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates a copy so a listener may add listeners during the callback without a
            // ConcurrentModificationException.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred height is visibleItems rows, 5 × 36dp by default; resolveSize lets an exact or
        // at-most parent spec override it.
        int height = (int) (itemHeight * visibleItems);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        paint.setColor(0xFFF2F2F2);
        canvas.drawRect(0, middle - itemHeight / 2, getWidth(), middle + itemHeight / 2, paint);
        if (adapter == null) {
            return;
        }
        // Integer division centres the rows. With 5 visible, i runs from -2 to 2. With 4 it also
        // runs from -2 to 2, so 5 rows are drawn.
        for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
            // Indexes before 0 or past the end go to the adapter unchanged; any row it returns
            // null for is left blank.
            String text = adapter.getItem(currentItem + i);
            if (text != null) {
                paint.setColor(i == 0 ? Color.parseColor("#222222") : Color.parseColor("#999999"));
                // drawText positions by baseline, so adding a third of the text size brings the
                // glyphs near the row's vertical centre.
                canvas.drawText(text, getWidth() / 2f, middle + i * itemHeight + paint.getTextSize() / 3, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging upward gives positive steps, toward later items. With itemHeight 100px
                // and a finger moving from 500 to 230, (500-230)/100 = 2.7 truncates to 2. lastY
                // becomes 300, and the remaining 70px counts toward the next step.
                int steps = (int) ((lastY - event.getY()) / itemHeight);
                if (steps != 0) {
                    lastY -= steps * itemHeight;
                    setCurrentItem(currentItem + steps);
                }
                break;
            default:
                break;
        }
        // Returning true for every action, including ACTION_DOWN, keeps the following move events
        // coming to this view.
        return true;
    }
}
