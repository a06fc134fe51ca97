/*
 * Groups two chart series, each a ChartGroup with a description, years and data rows.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class Chart {
    public ChartGroup group1;
    public ChartGroup group2;
}
