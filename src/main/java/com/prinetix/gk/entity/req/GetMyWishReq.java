/*
 * Paged request for a user's wish tables in one year, using offset and limit.
 */
package com.prinetix.gk.entity.req;

public class GetMyWishReq {
    public String uid ;
    public int annual ;
    public int offset ;
    public int limit ;
}
