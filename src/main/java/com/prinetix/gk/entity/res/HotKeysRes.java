/*
 * Lists hot search keys as collection entries, each holding only a name string.
 */
package com.prinetix.gk.entity.res;

import java.util.List;

/**
 * 热门搜索 /wap/basic/hotKeys
 */
public class HotKeysRes extends BaseRes {
    private List<CollectionBean> collection;

    public List<CollectionBean> getCollection() {
        return collection;
    }

    public static class CollectionBean {
        private String name;

        public String getName() { return name; }
    }
}
