/*
 * Update request for the profile. Fields left unset stay null, e.g. MyInformationActivity sets
 * only regionId and regionName for an area change. Only setters exist, so the object is filled and
 * then passed whole to the update request.
 */
package com.prinetix.gk.entity.req;

/**
 * 修改用户信息请求：只带要改的字段
 */
public class AmendInfoReq {
    private String nickName;
    private String xyKsh;
    private String gkKsh;
    private String email;
    private String code;
    private String regionId;
    private String regionName;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setXyKsh(String xyKsh) {
        this.xyKsh = xyKsh;
    }

    public void setGkKsh(String gkKsh) {
        this.gkKsh = gkKsh;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
