/*
 * Holds one article's title, introduction, image and collect flag under content.
 */
package com.prinetix.gk.entity.res;

/**
 * 文章详情 /wap/article/articleDetail
 */
public class ArticleDetailRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String title;
        /**
         * A primitive boolean read through isIsCollect, a getter named after the field. It is
         * false when never assigned, so a missing flag reads as not collected.
         */
        private boolean isCollect;
        private String introduce;
        private String imageUrl;

        public String getTitle() { return title; }
        public boolean isIsCollect() { return isCollect; }
        public String getIntroduce() { return introduce; }
        public String getImageUrl() { return imageUrl; }
    }
}
