/*
 * Draws a rounded track coloured by state with a white knob at the left or right end, keeping the
 * state in one boolean shared by setOn and the Checkable methods. setChecked and toggle both go
 * through setOn, so they redraw without calling the listener.
 */
package com.norvalin.ijia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.norvalin.ijia.R;

/**
 * On/off switch. A tap flips it and tells OnSwitchStateChangeListener; setOn only sets the state.
 */
public class SwitchButton extends View implements Checkable {
    private boolean on;
    private OnSwitchStateChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so a tap reaches performClick, the only path that flips the state and
        // notifies.
        setClickable(true);
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public boolean isOn() {
        return on;
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so the listener sees the new value: off
        // becomes on and it receives true.
        setOn(!on);
        if (listener != null) {
            listener.onSwitchStateChange(on);
        }
        // super.performClick still runs any OnClickListener and reports whether one was called.
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        setOn(checked);
    }

    @Override
    public boolean isChecked() {
        return on;
    }

    @Override
    public void toggle() {
        setOn(!on);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp, adjusted by the parent's specs; at density 2 that is 100 by 60
        // pixels.
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, so the track ends are semicircles and the knob fits the height.
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(on ? getResources().getColor(R.color.theme_color) : getResources().getColor(R.color.ce6e6e6));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob's radius is r - 2, leaving a 2-pixel rim, and its centre sits r from the left
        // when off and r from the right when on; on a 100 by 60 view x is 30 off and 70 on.
        canvas.drawCircle(on ? w - r : r, r, r - 2, paint);
    }

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }
}
