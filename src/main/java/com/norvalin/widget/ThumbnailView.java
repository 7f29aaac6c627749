/*
 * Image view that scales itself to 90% about its pivot while pressed and back to full size when
 * released.
 */
package com.norvalin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Remote-control key image that shrinks a little while pressed. */
public class ThumbnailView extends ImageView {

    public ThumbnailView(Context context) {
        super(context);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The scale follows each call that changes the pressed state.
        float scale = pressed ? 0.9f : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }
}
