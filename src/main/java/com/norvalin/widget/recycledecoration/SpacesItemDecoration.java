/*
 * Reserves a gap left, right and below each RecyclerView item and paints those gaps in one colour
 * beneath the items.
 */
package com.norvalin.widget.recycledecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps around RecyclerView items: leftRight on each side, topBottom below each item, filled with
 * the given colour.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int topBottom;
    private final Paint paint = new Paint();

    public SpacesItemDecoration(int leftRight, int topBottom, int color) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // There is no top gap, so items stacked vertically are separated only by topBottom, and
        // items side by side by twice leftRight.
        outRect.set(leftRight, 0, leftRight, topBottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            // The side strips run down to b + topBottom so they meet the bottom strip and fill the
            // corners; with leftRight 10 and l = 10 the left strip covers x 0 to 10.
            c.drawRect(l - leftRight, t, l, b + topBottom, paint);
            c.drawRect(r, t, r + leftRight, b + topBottom, paint);
            c.drawRect(l, b, r, b + topBottom, paint);
        }
    }
}
