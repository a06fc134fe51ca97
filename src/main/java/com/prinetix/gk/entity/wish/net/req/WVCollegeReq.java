/*
 * Paged college search by year, batch and enrolment type, narrowed by area, code, name or tags.
 */
package com.prinetix.gk.entity.wish.net.req;

public class WVCollegeReq {
    public int annual ;
    public String batch_code ;
    public String enroll_type ;

    public String area_code ;
    public String college_code ;
    public String college_name ;
    public String tags ;

    public int limit ;
    public int offset ;
}
