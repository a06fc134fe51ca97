/*
 * Holds one parentId string, which stays null until setParentId runs.
 */
package com.prinetix.gk.entity.req;

/**
 * 地区列表请求，parentId 为空时取城市
 */
public class CityListReq {
    private String parentId;

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
