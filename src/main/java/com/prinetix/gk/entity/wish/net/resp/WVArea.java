/*
 * Area record with a parent id in pid, a level, full, short and merged names, city level, region
 * type and string timestamps.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class WVArea {
    public int id;
    public int pid;
    public String level;
    public String name;
    public String shortName;
    public int cityLevel;
    public String createdAt;
    public String updatedAt;
    public String mergeName;
    public int regionType;
}
