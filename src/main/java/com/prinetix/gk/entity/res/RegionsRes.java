/*
 * Gson maps the reply's collection array onto CollectionBean items, each pairing a numeric id with
 * a region name; an absent array leaves getCollection returning null.
 */
package com.prinetix.gk.entity.res;

import java.util.ArrayList;

/**
 * 地区列表
 */
public class RegionsRes extends BaseRes {
    private ArrayList<CollectionBean> collection;

    public ArrayList<CollectionBean> getCollection() {
        return collection;
    }

    public static class CollectionBean {
        private int id;
        private String regionName;

        public int getId() {
            return id;
        }

        public String getRegionName() {
            return regionName;
        }
    }
}
