/*
 * Wraps one album header in content: the title, the cover image, the introduction and an item
 * count, all read through getters only.
 */
package com.prinetix.gk.entity.res;

/**
 * Header of one album.
 */
public class AlbumDetailRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String title;
        private String imageUrl;
        private String introduce;
        /**
         * Being an int, totalCount reads 0 when it is never assigned.
         */
        private int totalCount;

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
