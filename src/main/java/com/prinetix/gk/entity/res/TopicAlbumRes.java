package com.prinetix.gk.entity.res;

import java.util.List;

/**
 * 推荐专辑分页 /wap/topic/album
 */
public class TopicAlbumRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() { return datas; }

        public static class DatasBean {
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
}
