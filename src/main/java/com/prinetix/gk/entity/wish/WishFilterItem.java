/*
 * One filter choice with a selected flag and a display name, optionally backed by an area.
 */
package com.prinetix.gk.entity.wish;

import com.prinetix.gk.entity.wish.net.resp.WVShortArea;

/**
 * 志愿填报--筛选项
 */

public class WishFilterItem{
    public boolean isSelect ;
    public String name ;

    public WVShortArea wvArea ;

    public WishFilterItem(boolean isSelected, String name) {
        isSelect = isSelected;
        this.name = name;
    }

    public WishFilterItem(boolean isSelected, WVShortArea wvArea) {
        isSelect = isSelected;
        // The display name comes from the area's short name, so this constructor needs a non-null
        // wvArea.
        name = wvArea.shortName ;

        this.wvArea = wvArea ;
    }
}
