/*
 * Clips the ImageView's drawing to a circle centred in the view with a radius of half the shorter
 * side; a 200 by 100 view gets radius 50 at (100, 50).
 */
package com.norvalin.ijia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView whose picture is clipped to the largest circle that fits the view. */
public class CircleImageView extends ImageView {
    private final Path path = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // The path is reused and rebuilt on every draw, so a size change shows at the next draw.
        path.reset();
        path.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        // save and restore bracket the clip so it does not outlast super.onDraw.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
