/*
 * Adds a WishOrder payload to the return code and message inherited from NetResp.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class CheckSWResp extends NetResp {
    public WishOrder data;
}
