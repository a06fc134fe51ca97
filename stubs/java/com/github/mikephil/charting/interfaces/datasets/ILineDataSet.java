// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x): what the chart reads from a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

/**
 * Declares only some of the library interface's methods, extending none of its parents.
 */
public interface ILineDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    float getCircleRadius();

    int getCircleColor(int index);

    boolean isDrawCircleHoleEnabled();

    boolean isDrawFilledEnabled();

    int getFillColor();

    int getFillAlpha();

    boolean isDrawCubicEnabled();

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    int getValueTextColor();

    void setValueTextColor(int color);

    float getValueTextSize();

    void setValueTextSize(float size);

    YAxis.AxisDependency getAxisDependency();
}
