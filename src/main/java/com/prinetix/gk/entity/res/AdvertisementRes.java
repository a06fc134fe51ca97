/*
 * Models an ad list reply: the success flag and message from BaseRes, plus a collection of entries
 * that each pair an image URL with a click target.
 */
package com.prinetix.gk.entity.res;

import java.util.List;

/**
 * Desc 广告返回Bean
 */
public class AdvertisementRes extends BaseRes {

    private List<CollectionBean> collection;

    public List<CollectionBean> getCollection() {
        return collection;
    }

    public static class CollectionBean {
        private String url;      // 点击跳转地址
        private String imageUrl; // 广告图片

        public String getUrl() {
            return url;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
