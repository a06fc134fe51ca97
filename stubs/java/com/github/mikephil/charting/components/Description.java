// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x): the chart's description text (drawn only when enabled and not empty).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private final String text = "Description Label";

    public String getText() {
        return text;
    }
}
