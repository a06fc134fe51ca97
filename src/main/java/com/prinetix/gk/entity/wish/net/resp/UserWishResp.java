/*
 * Adds a paged list of UserWish records to the inherited return code and message.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class UserWishResp extends NetResp {
    public UserWishPagination data;
}
