/*
 * Models one page of articles as content.datas. Each entry gives an id, a title, a link, an image,
 * a source, a read count and a property code. ArticleSearchByKeyRes extends this class, so search
 * results share this shape.
 */
package com.prinetix.gk.entity.res;

import java.util.List;

/**
 * 文章分页 /wap/article/articlePage
 */
public class ArticlePageRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() { return datas; }

        /**
         * These entries share their field names with InformationRes.DatasBean, which adds
         * publishDate but is a separate class.
         */
        public static class DatasBean {
            private int id;
            private String title;
            private String url;
            private String imageUrl;
            private String source;
            private int readCount;
            /** 0普通 1置顶 2热点 3推荐 4广告 */
            private int property;

            public int getId() { return id; }
            public String getTitle() { return title; }
            public String getUrl() { return url; }
            public String getImageUrl() { return imageUrl; }
            public String getSource() { return source; }
            public int getReadCount() { return readCount; }
            public int getProperty() { return property; }
        }
    }
}
