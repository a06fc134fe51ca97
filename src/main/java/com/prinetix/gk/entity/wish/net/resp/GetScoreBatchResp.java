/*
 * Adds a single string payload to the inherited return code and message.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class GetScoreBatchResp extends NetResp {
    public String data;
}
