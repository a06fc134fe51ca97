/*
 * Adds a CollegeArea payload, with its two area lists, to the inherited fields.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class LoadAreaResp extends NetResp {
    public CollegeArea data;
}
