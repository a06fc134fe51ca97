/*
 * College list item that copies the college's audio URL into playUrl when it is built.
 */
package com.prinetix.gk.entity.wish;

import com.prinetix.gk.entity.wish.net.resp.WVCollege;

public class WishSchoolItem extends WishAudioItem{
    public WVCollege wvCollege ;
    public WishSchoolItem (WVCollege wvCollege) {
        playUrl = wvCollege.audio_url ;
        this.wvCollege = wvCollege ;
    }
}
