package com.prinetix.gk.entity.res;

/**
 * Answer to an order request: content is the new order's id.
 */
public class CustomizeVoiceRes extends BaseRes {
    private String content;

    public String getContent() {
        return content;
    }
}
