/*
 * Shows the clear mark in the right compound-drawable slot only while the field has focus and
 * text. onFocusChanged and onTextChanged both call showClear, and onTouchEvent treats an ACTION_UP
 * over that slot as a tap on the mark.
 */
package com.norvalin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** EditText with a clear mark at its right end while it has focus and text; tapping it empties the field. */
public class ClearEditText extends EditText {
    private Drawable clear;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Uses a right drawable set in XML if there is one, else the system clear icon.
        clear = getCompoundDrawables()[2];
        if (clear == null) {
            clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // A square 1.2 times the text size, e.g. 40 px text gives 48 px; setCompoundDrawables
        // needs these bounds.
        int size = (int) (getTextSize() * 1.2f);
        clear.setBounds(0, 0, size, size);
        showClear(false);
    }

    private void showClear(boolean show) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? clear : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClear(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mark spans from the total right padding, which includes the drawable, to the plain
        // right padding, and counts only while it is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // clear is still null if the superclass constructor sets text and reaches this method.
        if (clear != null) {
            showClear(hasFocus() && s.length() > 0);
        }
    }
}
