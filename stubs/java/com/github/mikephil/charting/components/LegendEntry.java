// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x): one legend row: form, colour and label.
package com.github.mikephil.charting.components;

public class LegendEntry {
    public String label;
    public Legend.LegendForm form = Legend.LegendForm.DEFAULT;
    public int formColor;

    public LegendEntry() {
    }

    public LegendEntry(String label, Legend.LegendForm form, int formColor) {
        this.label = label;
        this.form = form;
        this.formColor = formColor;
    }
}
