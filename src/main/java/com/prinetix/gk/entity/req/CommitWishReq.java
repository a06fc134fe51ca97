/*
 * Request body that submits the colleges of a saved wish table, keyed by the table's id.
 */
package com.prinetix.gk.entity.req;

import com.prinetix.gk.entity.wish.net.resp.UserWishCollege;

import java.util.List;

public class CommitWishReq {
    public int user_wish_id ;
    public List<UserWishCollege> user_wish_college_json ;
}
