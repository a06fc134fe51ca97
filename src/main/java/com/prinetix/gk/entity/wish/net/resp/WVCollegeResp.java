/*
 * Adds a paged list of WVCollege records to the inherited return code and message.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class WVCollegeResp extends NetResp {
    public WVCollegePagination data;
}
