/*
 * Area list query for one batch, enrolment type and year.
 */
package com.prinetix.gk.entity.wish.net.req;

public class LoadAreaReq {
    public String batch_code ;
    public String enroll_type ;
    public int annual ;
}
