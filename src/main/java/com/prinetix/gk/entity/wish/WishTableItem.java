/*
 * One row of a wish table, holding a school, an obey flag and six major slots filled from a server
 * UserWishCollege.
 */
package com.prinetix.gk.entity.wish;

import com.prinetix.gk.entity.wish.net.WishTableMajorItem;
import com.prinetix.gk.entity.wish.net.resp.UserWishCollege;
import com.prinetix.gk.entity.wish.net.resp.UserWishMajor;

import java.util.ArrayList;
import java.util.List;

/**
 * 志愿表的每一行信息
 */

public class WishTableItem extends WishAudioItem{
    public UserWishCollege userWishCollege ;

    public String schoolName ;
    public boolean obey = true ;
    public List<WishTableMajorItem> majors ;

    public WishTableItem(String schoolName){
        this.schoolName = schoolName ;

        // The slots start as six blank entries so that majors can later be written by index.
        majors = new ArrayList<>() ;
        int i = 0 ;
        while (i < 6) {
            majors.add(new WishTableMajorItem("")) ;

            i ++ ;
        }
    }

    public void clearMajors () {
        // Resets to six blank slots rather than an empty list, which keeps indexes 0 to 5 valid.
        majors.clear() ;

        int i = 0 ;
        while (i < 6) {
            majors.add(new WishTableMajorItem("")) ;

            i ++ ;
        }
    }

    public void setWithUserWishCollege(UserWishCollege userWishCollege) {
        schoolName = userWishCollege.college_name ;

        this.userWishCollege = userWishCollege ;

        // Only an is_obey of 0 clears obey; any other value sets it.
        if(userWishCollege.is_obey == 0) {
            obey = false ;
        }else {
            obey = true ;
        }

        // Each major goes into slot sort minus one, so sort 3 fills index 2. A sort outside 1 to 6
        // makes get throw, and slots that no major names keep their earlier contents unless
        // clearMajors ran first.
        for (UserWishMajor userWishMajor : userWishCollege.majors) {
            majors.get(userWishMajor.sort - 1).setWithUserWishMajor(userWishMajor);
        }
    }
}
