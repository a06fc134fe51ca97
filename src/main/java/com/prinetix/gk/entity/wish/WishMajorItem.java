/*
 * Major-type list item whose audio URL is copied from the wrapped WVMajorType when it is built.
 */
package com.prinetix.gk.entity.wish;

import com.prinetix.gk.entity.wish.net.resp.WVMajorType;

public class WishMajorItem extends WishAudioItem {
    public WVMajorType wvMajorType ;

    public WishMajorItem (WVMajorType wvMajorType) {
        playUrl = wvMajorType.audio_url ;
        this.wvMajorType = wvMajorType ;
    }
}
