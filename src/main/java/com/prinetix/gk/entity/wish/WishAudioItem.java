/*
 * Base for list items that play audio, holding a playUrl and a play status that starts at
 * COMPLETE.
 */
package com.prinetix.gk.entity.wish;

public class WishAudioItem {
    public static final int COMPLETE = 0 ;
    public static final int PAUSE = 1 ;
    public static final int PLAY = 2 ;

    public String playUrl ;
    public int status = COMPLETE ;
}
