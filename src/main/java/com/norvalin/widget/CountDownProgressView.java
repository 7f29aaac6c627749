/*
 * Draws a ring whose coloured arc length follows progress, a fraction from 0 to 1, over a full
 * grey track. start() drives progress with a ValueAnimator from its current value toward 1 (COUNT)
 * or 0 (COUNT_BACK) and redraws on each frame. stop() and detaching from the window cancel the
 * run, and setProgressType resets progress to the type's starting point.
 */
package com.norvalin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norvalin.ijia.R;

/**
 * Ring that runs over setTimeMillis once start() is called: COUNT fills it, COUNT_BACK empties it.
 * stop() halts it; setProgressType puts it back at its starting point.
 */
public class CountDownProgressView extends View {
    public enum ProgressType {COUNT, COUNT_BACK}

    private long timeMillis = 3000;
    private ProgressType progressType = ProgressType.COUNT_BACK;
    /**
     * Starts at 1 to match the default COUNT_BACK, so a full ring shows before any call.
     */
    private float progress = 1f;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CountDownProgressView(Context context) {
        this(context, null);
    }

    public CountDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        progress = progressType == ProgressType.COUNT ? 0f : 1f;
        invalidate();
    }

    public void start() {
        // The run starts from the current progress and still takes the full duration. A run
        // stopped at 0.5 and restarted with 3000 ms takes 3000 ms to reach 0. A run already at its
        // end animates to the same value and shows no change until setProgressType resets it.
        stop();
        float end = progressType == ProgressType.COUNT ? 1f : 0f;
        animator = ValueAnimator.ofFloat(progress, end);
        animator.setDuration(timeMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 6 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the stroke inside the view's bounds; a view that is
        // not square gets an oval.
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(getResources().getColor(R.color.ce6e6e6));
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.theme_color));
        canvas.drawArc(rect, -90, 360 * progress, false, paint);
    }
}
