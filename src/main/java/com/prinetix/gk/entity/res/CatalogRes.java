package com.prinetix.gk.entity.res;

import java.util.List;

/**
 * Voice catalogs: the top level without an id, the children of one catalog with it.
 */
public class CatalogRes extends BaseRes {
    private List<CollectionBean> collection;

    public List<CollectionBean> getCollection() {
        return collection;
    }

    public static class CollectionBean {
        private int id;
        private String title;
        private String icon;
        private String catalogPath;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getCatalogPath() {
            return catalogPath;
        }
    }
}
