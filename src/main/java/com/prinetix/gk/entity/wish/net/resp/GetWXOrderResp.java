/*
 * Adds a WeiXinPay payload to the inherited return code and message fields.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class GetWXOrderResp extends NetResp {
    public WeiXinPay data;
}
