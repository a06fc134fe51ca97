/*
 * College record with its code and name, tags, a numeric area code and short area name, an enroll
 * count, contact details, and icon and audio URLs.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class WVCollege {
    public int id;
    public String college_code;
    public String college_name;
    public String tags;
    public int area_code;
    public int enroll_num;
    public String area_short_name;
    public String about;
    public String adress;
    public String telephone;
    public String website;
    public String icon_url;
    public String audio_url;
}
