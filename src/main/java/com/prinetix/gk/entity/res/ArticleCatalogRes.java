/*
 * Lists article catalogs as pairs of a title and a catalogPath in collection.
 */
package com.prinetix.gk.entity.res;

import java.util.List;

/**
 * 文章栏目 /wap/article/catalog
 */
public class ArticleCatalogRes extends BaseRes {
    private List<CollectionBean> collection;

    public List<CollectionBean> getCollection() {
        return collection;
    }

    public static class CollectionBean {
        private String title;
        /**
         * This is a path string, not an id; NavBean in BasicIndexRes carries a catalogPath next to
         * a separate catalogId.
         */
        private String catalogPath;

        public String getTitle() { return title; }
        public String getCatalogPath() { return catalogPath; }
    }
}
