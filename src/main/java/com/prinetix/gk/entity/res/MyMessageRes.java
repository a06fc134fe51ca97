/*
 * Models one page of messages as content.datas. Each entry carries two ids, a title, the text, a
 * push date, a read flag, a type code, a url and a version flag.
 */
package com.prinetix.gk.entity.res;

import java.util.List;

/**
 * 我的消息分页
 */
public class MyMessageRes extends BaseRes {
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
            /**
             * id and verifyMsgId are both strings and separate fields, and this class does not
             * relate one to the other.
             */
            private String id;
            private String verifyMsgId;
            private String title;
            private String content;
            private String pushDate;
            /**
             * read is a primitive boolean, so a message whose value is never assigned reads as
             * unread.
             */
            private boolean read;
            /**
             * 1 网页或消息详情, 2 资讯, 3 音频, 4 评论, 5 订单, 6 成绩预约查询
             */
            private int type;
            private String url;
            /**
             * This matches the version flag in the AlbumVoiceRes and CustomizeRelateRes entries,
             * and it is false when never assigned.
             */
            private boolean version;

            public String getId() {
                return id;
            }

            public String getVerifyMsgId() {
                return verifyMsgId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getPushDate() {
                return pushDate;
            }

            public boolean isRead() {
                return read;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public boolean isVersion() {
                return version;
            }
        }
    }
}
