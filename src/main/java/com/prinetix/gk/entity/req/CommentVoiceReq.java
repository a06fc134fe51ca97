/*
 * Pairs an id with the comment text; both stay null until their setters run.
 */
package com.prinetix.gk.entity.req;

/**
 * A comment on one version.
 */
public class CommentVoiceReq {
    private String id;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
