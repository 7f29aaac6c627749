package com.norvalin.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.norvalin.ijia.view.CircleImageView;

/** Round icon of the lock screen: a CircleImageView under this name. */
public class RoundViews extends CircleImageView {

    public RoundViews(Context context) {
        super(context);
    }

    public RoundViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
