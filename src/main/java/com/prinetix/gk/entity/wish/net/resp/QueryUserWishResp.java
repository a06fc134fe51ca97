/*
 * Adds one UserWish record as payload to the inherited return code and message.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class QueryUserWishResp extends NetResp {
    public UserWish data;
}
