/*
 * Splits WVShortArea entries into two lists, named outer and within.
 */
package com.prinetix.gk.entity.wish.net.resp;

import java.util.List;

public class CollegeArea {
    public List<WVShortArea> outer;
    public List<WVShortArea> within;
}
