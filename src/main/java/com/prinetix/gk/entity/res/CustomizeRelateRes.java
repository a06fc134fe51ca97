/*
 * Models one page as content.datas. Each entry gives an id, a title, an image and the version
 * flag.
 */
package com.prinetix.gk.entity.res;

import java.util.List;

/**
 * One page of the made-to-order voices related to the user.
 */
public class CustomizeRelateRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * These entries have the same fields as the AlbumVoiceRes entries, minus playCount. The
         * version flag, read through isVersion, is false when never assigned.
         */
        public static class DatasBean {
            private int id;
            private String title;
            private String imageUrl;
            private boolean version;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public boolean isVersion() {
                return version;
            }
        }
    }
}
