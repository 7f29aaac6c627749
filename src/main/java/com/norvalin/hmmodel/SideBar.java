/*
 * Draws the 27 entries of LETTERS as equal horizontal bands over the view's height, with the
 * touched one in blue. Turns a touch's Y position into a band index. When a new band is touched,
 * it notifies the listener and shows the letter in the optional TextView. Lifting or cancelling
 * the touch clears the highlight and hides that TextView. Both the listener and the TextView may
 * be null, and each is skipped when unset.
 */
package com.norvalin.hmmodel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside a list sorted by pinyin: touching a letter shows it in the given TextView and tells the
 * listener, which scrolls the list there.
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * Index into LETTERS of the highlighted band, or -1 when nothing is touched.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal band of the height. For example, a 540px view gives 20px bands
        // and 14px text.
        float cell = getHeight() / (float) LETTERS.length;
        paint.setTextSize(cell * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.BLUE : Color.GRAY);
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline sits 20% of a band above the band's bottom. With 20px bands, "A" is
            // drawn at y=16.
            canvas.drawText(LETTERS[i], x, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Y scaled to a band. For example, y=100 on a 540px view gives 100/540*27 = 5, which is
        // "F". The int cast truncates toward zero, so a point slightly above the top still maps to
        // 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textView != null) textView.setVisibility(INVISIBLE);
        } else if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            if (listener != null) listener.onTouchingLetterChanged(LETTERS[index]);
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(VISIBLE);
            }
        }
        invalidate();
        // Consuming every event keeps the following move and up events coming to this view.
        return true;
    }
}
