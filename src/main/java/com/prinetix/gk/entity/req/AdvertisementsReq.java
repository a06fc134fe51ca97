/*
 * Request body naming the ad position to fetch; position is its only field.
 */
package com.prinetix.gk.entity.req;

/**
 * Desc 广告请求Bean，position 为广告位置（app_home、app_start）
 */
public class AdvertisementsReq {

    private String position;

    public void setPosition(String position) {
        this.position = position;
    }
}
