/*
 * Draws a filled rectangle from the left edge whose width is the given percentage of the view's
 * width, in a colour that setColor can change.
 */
package com.melrafen.mobile.agreepayment.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 类描述：webview的进度条<br>
 */
public class ProgressView extends View {
    private int progress;
    private int width;
    private int height;
    private Paint paint;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();

        paint.setDither(true);
        paint.setAntiAlias(true);
        // The default Paint style is FILL, so this stroke width does not change the drawn
        // rectangle.
        paint.setStrokeWidth(10F);

        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses integer math with no clamping: width 1080 and progress 45 give 48600 / 100 = 486
        // pixels. Width is 0 until onSizeChanged runs, so nothing shows before layout.
        canvas.drawRect(0, 0, (width * progress) / 100, height, paint);

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width  = w;
        height = h;

        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setProgress(int progress) {
        this.progress = progress;

        // invalidate schedules onDraw, so the new value appears on the next frame.
        invalidate();
    }
}
