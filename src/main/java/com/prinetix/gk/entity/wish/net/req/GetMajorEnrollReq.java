/*
 * Paged query for one college's major enrolment in a given year.
 */
package com.prinetix.gk.entity.wish.net.req;

public class GetMajorEnrollReq {
    public String college_code ;
    public int annual ;
    public int offset ;
    public int limit ;
}
