/*
 * Compact area with merged and short names, an id and a region type, as listed in both CollegeArea
 * lists.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class WVShortArea {
    public String mergeName;
    public String shortName;
    public int id;
    public int regionType;
}
