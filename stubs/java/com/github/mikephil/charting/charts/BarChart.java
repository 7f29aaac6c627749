/* Stand-in for MPAndroidChart's BarChart: a view (usable from XML) that draws the bars of the BarData given to
   setData, scaled to the largest value, with each value above its bar. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

public class BarChart extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData mData;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(20);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing without data, where MPAndroidChart shows its no-data text instead.
        if (mData == null || mData.getDataSetCount() == 0) {
            return;
        }
        int count = 0;
        float max = 0;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            count = Math.max(count, set.getEntryCount());
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
        }
        if (count == 0) {
            return;
        }
        float text = mPaint.getTextSize();
        float slot = (float) getWidth() / count;
        float barWidth = slot * 0.8f / mData.getDataSetCount();
        float chartHeight = getHeight() - text;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float y = set.getEntryForIndex(i).getY();
                // Places each bar by its index in the set and ignores the entry's x, unlike
                // MPAndroidChart, which places each bar at its entry's x value.
                float left = i * slot + slot * 0.1f + s * barWidth;
                float top = getHeight() - (max > 0 ? y / max * chartHeight : 0);
                mPaint.setColor(set.getColor());
                canvas.drawRect(left, top, left + barWidth, getHeight(), mPaint);
                if (y > 0) {
                    mPaint.setColor(Color.DKGRAY);
                    canvas.drawText(String.valueOf((int) y), left + barWidth / 2, top - 4, mPaint);
                }
            }
        }
    }
}
