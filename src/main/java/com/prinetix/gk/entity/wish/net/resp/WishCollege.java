/*
 * Code, name and audio URL for one college listed in a UserReport.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class WishCollege {
    public String code;
    public String name;
    public String audio_url;
}
