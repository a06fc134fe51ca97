/*
 * Pairs the inherited return code and message with a single integer payload.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class AnswerResp extends NetResp {
    public int data;
}
