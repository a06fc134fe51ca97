/*
 * Section entry for the wish table list, built either as a header with a title or as a row
 * wrapping a WishTableItem with its section and position indexes.
 */
package com.prinetix.gk.entity.wish;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 志愿表的分区数据
 */

public class WishTableSection extends SectionEntity<WishTableItem> {
    public int section;
    public int position;

    public WishTableSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public WishTableSection(WishTableItem wishTableItem, int section, int position) {
        super(wishTableItem);
        this.section = section;
        this.position = position;
    }
}
