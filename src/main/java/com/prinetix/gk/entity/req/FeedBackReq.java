/*
 * Content and contact are fixed at construction: they come only through the constructor, and the
 * class has no setters.
 */
package com.prinetix.gk.entity.req;

/**
 * 意见反馈请求
 */
public class FeedBackReq {
    private String content;
    private String contact;

    public FeedBackReq(String content, String contact) {
        this.content = content;
        this.contact = contact;
    }
}
