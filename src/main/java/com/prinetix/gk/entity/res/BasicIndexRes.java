/*
 * Models the home page reply. Its content groups a banner, three ad slots, four navigation slots
 * and four titled sections: topic articles, schemes, voices and albums. Each of these is a small
 * bean with its own fields or list. The nested entry classes are named ContentBean2, 3, 4, 5 and
 * 8, and they are distinct types even where their fields overlap. Every value is read through
 * getters only.
 */
package com.prinetix.gk.entity.res;

import java.util.List;

/**
 * 首页数据 /wap/basic/index
 */
public class BasicIndexRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Each ad and nav slot is its own field rather than part of a list, so this class fixes their
     * number at three and four. A slot that is never assigned stays null, so callers reach each
     * one separately.
     */
    public static class ContentBean {
        private BannerBean banner;
        private AdBean ad1;
        private AdBean ad2;
        private AdBean ad3;
        private NavBean nav1;
        private NavBean nav2;
        private NavBean nav3;
        private NavBean nav4;
        private GkTopicBean gkTopic;
        private SchemeBean scheme;
        private VoiceBean voice;
        private AlbumBean album;

        public BannerBean getBanner() { return banner; }
        public AdBean getAd1() { return ad1; }
        public AdBean getAd2() { return ad2; }
        public AdBean getAd3() { return ad3; }
        public NavBean getNav1() { return nav1; }
        public NavBean getNav2() { return nav2; }
        public NavBean getNav3() { return nav3; }
        public NavBean getNav4() { return nav4; }
        public GkTopicBean getGkTopic() { return gkTopic; }
        public SchemeBean getScheme() { return scheme; }
        public VoiceBean getVoice() { return voice; }
        public AlbumBean getAlbum() { return album; }

        /**
         * BannerBean wraps its entries under content, so the banner list is reached as
         * getBanner().getContent().
         */
        public static class BannerBean {
            private List<ContentBean8> content;

            public List<ContentBean8> getContent() { return content; }

            /**
             * Each banner entry pairs an image with a link and a title.
             */
            public static class ContentBean8 {
                private String imageUrl;
                private String url;
                private String title;

                public String getImageUrl() { return imageUrl; }
                public String getUrl() { return url; }
                public String getTitle() { return title; }
            }
        }

        /** 广告位, 条目与好声音首页广告同型(AdvertisementAdapter) */
        public static class AdBean {
            /**
             * Reusing that class ties this field's shape to VoiceIndexRes: any change to that
             * entry type changes the ad entries here too.
             */
            private List<VoiceIndexRes.ContentBean.CollegeBean.ContentBean2> content;

            public List<VoiceIndexRes.ContentBean.CollegeBean.ContentBean2> getContent() { return content; }
        }

        /**
         * One navigation slot. Its type is an int code whose values are not set out in this class.
         * It carries both a catalogId and a catalogPath for its target, plus a display name.
         */
        public static class NavBean {
            private int type;
            private String catalogId;
            private String catalogPath;
            private String catalogName;

            public int getType() { return type; }
            public String getCatalogId() { return catalogId; }
            public String getCatalogPath() { return catalogPath; }
            public String getCatalogName() { return catalogName; }
        }

        /**
         * The topic section: a title plus a list of article-like entries.
         */
        public static class GkTopicBean {
            private String title;
            private List<ContentBean4> content;

            public String getTitle() { return title; }
            public List<ContentBean4> getContent() { return content; }

            /**
             * publishDate is held as a plain string and is not parsed here.
             */
            public static class ContentBean4 {
                private int id;
                private String title;
                private String introduce;
                private String source;
                private String publishDate;
                private String imageUrl;
                private String url;

                public int getId() { return id; }
                public String getTitle() { return title; }
                public String getIntroduce() { return introduce; }
                public String getSource() { return source; }
                public String getPublishDate() { return publishDate; }
                public String getImageUrl() { return imageUrl; }
                public String getUrl() { return url; }
            }
        }

        /**
         * The scheme section. Its entries carry an id, a title, an introduction and an image, but
         * no link, unlike the topic entries.
         */
        public static class SchemeBean {
            private String title;
            private List<ContentBean3> content;

            public String getTitle() { return title; }
            public List<ContentBean3> getContent() { return content; }

            public static class ContentBean3 {
                private int id;
                private String title;
                private String introduce;
                private String imageUrl;

                public int getId() { return id; }
                public String getTitle() { return title; }
                public String getIntroduce() { return introduce; }
                public String getImageUrl() { return imageUrl; }
            }
        }

        /**
         * The voice section carries its own catalogId and catalogPath, as NavBean does, besides
         * its title and entry list.
         */
        public static class VoiceBean {
            private String title;
            private String catalogId;
            private String catalogPath;
            private List<ContentBean2> content;

            public String getTitle() { return title; }
            public String getCatalogId() { return catalogId; }
            public String getCatalogPath() { return catalogPath; }
            public List<ContentBean2> getContent() { return content; }

            /**
             * This is not the VoiceIndexRes ContentBean2 that AdBean uses, despite the shared
             * simple name. Its fields match the AlbumVoiceRes entries except for the version flag.
             */
            public static class ContentBean2 {
                private int id;
                private String title;
                private String imageUrl;
                /**
                 * Being an int, playCount reads 0 when it is never assigned.
                 */
                private int playCount;

                public int getId() { return id; }
                public String getTitle() { return title; }
                public String getImageUrl() { return imageUrl; }
                public int getPlayCount() { return playCount; }
            }
        }

        /**
         * The album section. Each entry gives an id, a title, an image and totalCount;
         * AlbumDetailRes has the same totalCount field, adds an introduction and has no id.
         */
        public static class AlbumBean {
            private String title;
            private List<ContentBean5> content;

            public String getTitle() { return title; }
            public List<ContentBean5> getContent() { return content; }

            public static class ContentBean5 {
                private int id;
                private String title;
                private String imageUrl;
                private int totalCount;

                public int getId() { return id; }
                public String getTitle() { return title; }
                public String getImageUrl() { return imageUrl; }
                public int getTotalCount() { return totalCount; }
            }
        }
    }
}
