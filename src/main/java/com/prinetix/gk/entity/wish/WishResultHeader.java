/*
 * Top-level expandable header in the result list that holds WishResultData children; level 0 and
 * the header item type let WishResultAdapter nest and draw them.
 */
package com.prinetix.gk.entity.wish;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prinetix.gk.adapter.wish.WishResultAdapter;

public class WishResultHeader extends AbstractExpandableItem<WishResultData> implements MultiItemEntity{
    public String name ;

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return WishResultAdapter.TYPE_HEADER;
    }
}
