/*
 * One major slot in a wish table row, blank until setWithUserWishMajor copies in a server major
 * and its name.
 */
package com.prinetix.gk.entity.wish.net;

import com.prinetix.gk.entity.wish.WishAudioItem;
import com.prinetix.gk.entity.wish.net.resp.UserWishMajor;

public class WishTableMajorItem extends WishAudioItem{
    public String name ;

    public UserWishMajor userWishMajor ;

    public WishTableMajorItem(String name){
        this.name = name ;
    }

    public void setWithUserWishMajor (UserWishMajor userWishMajor) {
        name = userWishMajor.major_name ;

        this.userWishMajor = userWishMajor ;
    }
}
