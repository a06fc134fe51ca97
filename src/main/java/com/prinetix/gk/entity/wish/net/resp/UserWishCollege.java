/*
 * College entry in a wish table, linked to its wish by user_wish_id and ordered by sort, holding
 * its chosen majors.
 */
package com.prinetix.gk.entity.wish.net.resp;

import java.util.ArrayList;
import java.util.List;

public class UserWishCollege {
    public String id;
    public String college_code;
    public String college_name;
    public int group_in;
    public String batch;
    public int user_wish_id;
    public int is_obey;
    public int sort;

    /**
     * Starts as an empty list, so a newly built entry has non-null majors until something
     * reassigns the field.
     */
    public List<UserWishMajor> majors = new ArrayList<>();
}
