/*
 * Report record linked to a wish by user_wish_id, with a character string and separate lists of
 * jobs, majors and colleges.
 */
package com.prinetix.gk.entity.wish.net.resp;

import java.util.List;

public class UserReport {
    public int id;
    public int user_wish_id;
    public String character;
    public List<WishJob> jobs;
    public List<WishMajor> majors;
    public List<WishCollege> colleges;
}
