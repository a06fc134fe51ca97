/*
 * Job entry with a name, an integer percent and an image URL, listed in a UserReport.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class WishJob {
    public String name;
    public int percent;
    public String img_url;
}
