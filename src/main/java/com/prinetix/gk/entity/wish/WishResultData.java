/*
 * Result row for one school and its majors; getItemType tells WishResultAdapter to draw it with
 * the data layout, beneath a WishResultHeader.
 */
package com.prinetix.gk.entity.wish;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prinetix.gk.adapter.wish.WishResultAdapter;

import java.util.ArrayList;
import java.util.List;

public class WishResultData implements MultiItemEntity{
    public String schoolName ;
    public boolean first ;

    public List<WishResultMajor> majors = new ArrayList<>() ;

    @Override
    public int getItemType() {
        return WishResultAdapter.TYPE_DATA;
    }
}
