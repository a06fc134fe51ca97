/*
 * Request bean that names a message to mark as read, carrying the message id and a system-push id
 * through plain getters and setters.
 */
package com.prinetix.gk.entity.req;

/**
 * Desc 阅读消息的请求Bean
 */
public class ReadMessageReq {

    private String id; // 消息id

    private String systemPushId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSystemPushId() {
        return systemPushId;
    }

    public void setSystemPushId(String systemPushId) {
        this.systemPushId = systemPushId;
    }
}
