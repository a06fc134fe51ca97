/*
 * Gson-mapped reply for playing one version, read only through getters because the fields are
 * filled by reflection and have no setters. A key missing from the reply leaves its string null
 * and its count or flag at 0 or false, so callers must expect a null content and null URLs.
 */
package com.prinetix.gk.entity.res;

/**
 * What the player needs for one version: name, audio, cover, lyric, counts and the user's marks.
 */
public class PlayForVersionIdRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String name;
        private String mp3Url;
        private String imageUrl;
        private String lyric;
        private int thumbCount;
        private int commentCount;
        /**
         * thumb and collect are the user's own marks, held apart from the thumbCount and
         * commentCount totals.
         */
        private boolean thumb;
        private boolean collect;

        public String getName() {
            return name;
        }

        public String getMp3Url() {
            return mp3Url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLyric() {
            return lyric;
        }

        public int getThumbCount() {
            return thumbCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public boolean isThumb() {
            return thumb;
        }

        public boolean isCollect() {
            return collect;
        }
    }
}
