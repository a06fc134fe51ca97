/*
 * Code, name and audio URL for one major listed in a UserReport.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class WishMajor {
    public String code;
    public String name;
    public String audio_url;
}
