package com.prinetix.gk.entity.res;

import java.util.List;

/**
 * The versions of one voice; each id is a version id for playForVersionId.
 */
public class VoiceVersionsRes extends BaseRes {
    private List<CollectionBean> collection;

    public List<CollectionBean> getCollection() {
        return collection;
    }

    public static class CollectionBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
