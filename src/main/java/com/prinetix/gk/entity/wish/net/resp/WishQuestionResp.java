/*
 * Adds one Question, together with its options, to the inherited return code and message.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class WishQuestionResp extends NetResp {
    public Question data;
}
