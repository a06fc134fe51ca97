// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x): the legend: one entry per data set unless set custom.
package com.github.mikephil.charting.components;

import java.util.List;

public class Legend extends ComponentBase {
    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    private LegendEntry[] mEntries = new LegendEntry[0];
    private boolean mIsLegendCustom;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendForm mShape = LegendForm.SQUARE;
    private float mXEntrySpace = 6f;

    public Legend() {
        // Raw pixels here; the library's Legend converts this 3 dp to pixels.
        mYOffset = 3f;
    }

    public LegendEntry[] getEntries() {
        return mEntries;
    }

    public void setEntries(List<LegendEntry> entries) {
        mEntries = entries.toArray(new LegendEntry[0]);
    }

    /** Fixed entries; later data no longer changes them. */
    public void setCustom(List<LegendEntry> entries) {
        setEntries(entries);
        mIsLegendCustom = true;
    }

    public boolean isLegendCustom() {
        return mIsLegendCustom;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }

    public void setXEntrySpace(float space) {
        // Stored as given; the library converts this dp value to pixels.
        mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }
}
