/*
 * content is a bare int count that reads 0 when never assigned.
 */
package com.prinetix.gk.entity.res;

/**
 * 未读消息数量
 */
public class MessageCountRes extends BaseRes {
    private int content;

    public int getContent() {
        return content;
    }
}
