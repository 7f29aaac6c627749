/*
 * Draws a grey full ring and, over it, a theme-coloured arc of 3.6 degrees per progress point,
 * centred in the largest square the view holds.
 */
package com.norvalin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norvalin.ijia.R;

/** Ring showing a progress of 0 to 100, drawn clockwise from the top. */
public class RxRoundProgress extends View {
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RxRoundProgress(Context context) {
        this(context, null);
    }

    public RxRoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        // Clamps into 0..100: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 8 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(stroke);
        float side = Math.min(getWidth(), getHeight());
        // The box is a square of side min(width, height), centred and inset by half the stroke; a
        // 200×100 view at density 1 (stroke 8) gives the box 54,4 to 146,96.
        rect.set((getWidth() - side + stroke) / 2, (getHeight() - side + stroke) / 2,
                (getWidth() + side - stroke) / 2, (getHeight() + side - stroke) / 2);
        paint.setColor(getResources().getColor(R.color.ce6e6e6));
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.theme_color));
        // 360f keeps the sweep fractional, so progress 1 gives 3.6 degrees.
        canvas.drawArc(rect, -90, 360f * progress / 100, false, paint);
    }
}
