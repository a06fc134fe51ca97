/*
 * Wraps an id and an optional type. The no-argument constructor leaves both null, and the
 * one-argument constructor sets only the id.
 */
package com.prinetix.gk.entity.req;

/**
 * 以 id 为参数的请求
 */
public class IdReq {
    private String id;
    private String type;

    public IdReq() {
    }

    public IdReq(String id) {
        this.id = id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
