/*
 * Each setter stores its value and asks for a redraw, and onDraw draws from those fields; while
 * animating, each frame turns the arc 12 degrees and, if the view is visible, schedules the next
 * frame after 40 ms.
 */
package com.white.progressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for the CircleProgressView of the com.white.progressview library (not served), with
 * the members the SDK calls: a ring filled to the progress in percent with the percentage in its
 * middle, or, while animating, a turning arc of fixed length without text.
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private boolean animating;
    private boolean textVisible = true;
    private float sweepStart;

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(boolean animating) {
        this.animating = animating;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setTextVisible(boolean visible) {
        textVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density * 4;
        float size = Math.min(getWidth(), getHeight());
        oval.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xff2f80ed);
        if (animating) {
            canvas.drawArc(oval, sweepStart, 90, false, paint);
            sweepStart = (sweepStart + 12) % 360;
            if (getVisibility() == VISIBLE) postInvalidateDelayed(40);
        } else {
            canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
        }
        if (textVisible && !animating) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(size / 4);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(progress + "%", size / 2, size / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
