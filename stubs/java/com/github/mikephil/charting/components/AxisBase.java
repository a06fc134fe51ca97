// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x): an axis: range, step, labels, grid.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mAxisValueFormatter;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled;
    protected int mLabelCount = 6;
    protected boolean mCustomAxisMin;
    protected boolean mCustomAxisMax;
    protected float mAxisMinimum;
    protected float mAxisMaximum;
    protected int mGridColor = Color.GRAY;
    protected float mGridLineWidth = 1f;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    /** The label for value: from the formatter, else the value itself. */
    public String getFormattedLabel(float value) {
        if (mAxisValueFormatter != null) {
            return mAxisValueFormatter.getFormattedValue(value, this);
        }
        // With no formatter, whole values print as integers and others as String.valueOf gives
        // them, while the library falls back to a default formatter whose decimal count comes from
        // the label step.
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    /** Fixes the shown range: the custom bounds where set, else the data's. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (max - min == 0f) {
            max += 1f;
            if (!mCustomAxisMin) {
                min -= 1f;
            }
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /** Label positions: every granularity step (when set) or labelCount even steps. */
    public float[] getEntries() {
        float range = mAxisMaximum - mAxisMinimum;
        float step = range / (mLabelCount - 1);
        if (mGranularityEnabled && step < mGranularity) {
            step = mGranularity;
        } else if (mGranularityEnabled) {
            step = (float) Math.ceil(step / mGranularity) * mGranularity;
        }
        int n = (int) Math.floor(range / step + 1e-4) + 1;
        // Without granularity the labels start at the axis minimum and use the raw step, so 0 to 7
        // with six labels gives 0, 1.4, 2.8 and so on, while the library rounds the step to a
        // significant digit and starts at a multiple of it.
        float first = mGranularityEnabled ? (float) Math.ceil(mAxisMinimum / step - 1e-4) * step : mAxisMinimum;
        if (first > mAxisMinimum + 1e-4) {
            n = (int) Math.floor((mAxisMaximum - first) / step + 1e-4) + 1;
        }
        float[] entries = new float[Math.max(0, n)];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = first + i * step;
        }
        return entries;
    }
}
