/*
 * Pairs the enalbleStatus integer with the enalbleMsg text, both public fields with no accessors.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class ServiceEnableStatus {

    public int enalbleStatus;
    public String enalbleMsg;

}
