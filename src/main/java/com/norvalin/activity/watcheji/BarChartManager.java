/*
 * Pairs the two value lists into bar entries and replaces the chart's data with that single set.
 */
package com.norvalin.activity.watcheji;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

/** Draws one row of bars (x places, y values) on a BarChart, named and in one colour. */
public class BarChartManager {
    private final BarChart barChart;

    public BarChartManager(BarChart barChart) {
        this.barChart = barChart;
    }

    public void showBarChart(List<Float> xAxisValues, List<Integer> yAxisValues, String label, int color) {
        List<BarEntry> entries = new ArrayList<>();
        // Stops at the shorter list: 3 x values and 2 y values give 2 bars, and the extra x value
        // is ignored.
        for (int i = 0; i < xAxisValues.size() && i < yAxisValues.size(); i++) {
            entries.add(new BarEntry(xAxisValues.get(i), yAxisValues.get(i)));
        }
        BarDataSet set = new BarDataSet(entries, label);
        set.setColor(color);
        // Replaces any earlier data set instead of adding to it.
        barChart.setData(new BarData(set));
    }
}
