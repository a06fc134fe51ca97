/*
 * Models one page of the user's own comments as content.datas. Each entry has the text, the time,
 * the voice name, an image and a versionId.
 */
package com.prinetix.gk.entity.res;

import java.util.List;

/**
 * 我的评论分页
 */
public class MyCommentRes extends BaseRes {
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
            private String content;
            /**
             * commentTime is a plain string, as it is in CommentPageRes.
             */
            private String commentTime;
            private String voiceName;
            private String imageUrl;
            /**
             * versionId is an int. These entries carry no comment id of their own, unlike the
             * CommentPageRes entries.
             */
            private int versionId;

            public String getContent() {
                return content;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public String getVoiceName() {
                return voiceName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getVersionId() {
                return versionId;
            }
        }
    }
}
