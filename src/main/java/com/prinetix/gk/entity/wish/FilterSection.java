/*
 * Section entry for the wish filter list, built either as a header row with its title or as an
 * item row wrapping a WishFilterItem with its section and position.
 */
package com.prinetix.gk.entity.wish;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 志愿填报--筛选列表的分区数据
 */

public class FilterSection extends SectionEntity<WishFilterItem> {
    public int section;
    public int position;
    public boolean isSelected;

    public FilterSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public FilterSection(WishFilterItem t, int section, int position) {
        super(t);
        this.section = section;
        this.position = position;
        // The item's selection is copied once here, so later changes to t.isSelect do not update
        // this field.
        isSelected = t.isSelect;
    }
}
