/*
 * Major entry whose user_wish_college_id holds the String id of its college entry, ordered within
 * it by sort.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class UserWishMajor {
    public String id;
    public String major_name;
    public String major_code;
    public String college_major_code;
    public String user_wish_college_id;
    public int sort;

}
