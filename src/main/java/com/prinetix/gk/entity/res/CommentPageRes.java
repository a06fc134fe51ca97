/*
 * Models one page of comments as content.datas. Each entry carries the author's icon and name, the
 * time, the text, a thumb count and the isThumb flag. Only the count and the flag have setters, so
 * they are the only parts of a loaded entry that can be changed in place.
 */
package com.prinetix.gk.entity.res;

import java.util.List;

/**
 * One page of the comments on a version; isThumb tells whether the user already thumbed it.
 */
public class CommentPageRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public static class DatasBean {
            private int id;
            private String headIcon;
            private String userName;
            private String commentTime;
            private String content;
            private int thumbCount;
            private boolean isThumb;

            public int getId() {
                return id;
            }

            public String getHeadIcon() {
                return headIcon;
            }

            public String getUserName() {
                return userName;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public String getContent() {
                return content;
            }

            public int getThumbCount() {
                return thumbCount;
            }

            /**
             * This setter stores the value given and does no arithmetic: moving a count from 3 to
             * 4 takes setThumbCount(getThumbCount() + 1).
             */
            public void setThumbCount(int thumbCount) {
                this.thumbCount = thumbCount;
            }

            public boolean isIsThumb() {
                return isThumb;
            }

            /**
             * This is independent of setThumbCount: changing one does not touch the other, so both
             * must be updated to stay consistent.
             */
            public void setIsThumb(boolean isThumb) {
                this.isThumb = isThumb;
            }
        }
    }
}
