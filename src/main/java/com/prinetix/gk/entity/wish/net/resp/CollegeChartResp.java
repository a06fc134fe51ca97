/*
 * Adds a Chart payload, which holds two series, to the inherited return code and message.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class CollegeChartResp extends NetResp {
    public Chart data;
}
