/*
 * One named line series for a chart, with its integer points held in data.
 */
package com.prinetix.gk.entity.wish;

import android.graphics.Color;

import java.util.List;

public class WishLineChartItem {
    /**
     * Four shared series colours, parsed once when the class loads.
     */
    public static final int COLORS[] = {
            Color.parseColor("#7cbc52"),
            Color.parseColor("#5d9ecd"),
            Color.parseColor("#ff7f3a"),
            Color.parseColor("#f85e5e")

    } ;

    public String name ;
    public List<Integer> data ;

    public WishLineChartItem(String name, List<Integer> data) {
        this.name = name ;
        this.data = data ;
    }
}
