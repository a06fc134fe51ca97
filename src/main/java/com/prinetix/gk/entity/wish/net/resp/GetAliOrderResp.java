/*
 * Adds a WishAliPay payload to the inherited return code and message fields.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class GetAliOrderResp extends NetResp {
    public WishAliPay data;
}
