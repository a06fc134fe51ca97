/*
 * Carries a search key and its type; the type is kept as a text value, not a number.
 */
package com.prinetix.gk.entity.req;

/**
 * 搜索关键字统计 /wap/searchKey/statistics, type: 1资讯 2语音
 */
public class StatisticsReq {
    private String key;
    private String type;

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }
}
