/*
 * Models one page of collected articles as content.datas. The entries have the ArticlePageRes
 * entry fields plus publishDate, in a separate class.
 */
package com.prinetix.gk.entity.res;

import java.util.List;

/**
 * 收藏的资讯分页
 */
public class InformationRes extends BaseRes {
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
            private String title;
            /**
             * Being an int, readCount reads 0 when it is never assigned.
             */
            private int readCount;
            /**
             * publishDate is a plain string, and no date parsing happens here.
             */
            private String publishDate;
            private String imageUrl;
            private String source;
            private String url;
            /**
             * property is an int code whose values are not set out in this class; ArticlePageRes
             * documents a field of the same name.
             */
            private int property;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getReadCount() {
                return readCount;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getSource() {
                return source;
            }

            public String getUrl() {
                return url;
            }

            public int getProperty() {
                return property;
            }
        }
    }
}
