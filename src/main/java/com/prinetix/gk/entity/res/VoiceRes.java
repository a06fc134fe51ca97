/*
 * Gson maps one page of collected audio into content.datas, each item with an id, title, play
 * count and image URL. A missing key leaves null or 0, and a missing datas leaves the list null.
 */
package com.prinetix.gk.entity.res;

import java.util.List;

/**
 * 收藏的音频分页
 */
public class VoiceRes extends BaseRes {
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
            private int playCount;
            private String imageUrl;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getPlayCount() {
                return playCount;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
