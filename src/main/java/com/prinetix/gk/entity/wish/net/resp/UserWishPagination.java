/*
 * Pagination whose page list holds UserWish records.
 */
package com.prinetix.gk.entity.wish.net.resp;

import java.util.List;

public class UserWishPagination extends Pagination {
    public List<UserWish> page;
}
