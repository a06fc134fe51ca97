/*
 * One chart series made of a description, a list of years, and rows of integers held as nested
 * lists.
 */
package com.prinetix.gk.entity.wish.net.resp;

import java.util.List;

public class ChartGroup {
    public String desc;
    public List<Integer> year;
    public List<List<Integer>> data;
}
