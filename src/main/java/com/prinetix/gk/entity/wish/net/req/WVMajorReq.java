/*
 * Paged major search by year, batch and enrolment type, narrowed by name, class, type or college.
 */
package com.prinetix.gk.entity.wish.net.req;

public class WVMajorReq {
    public int annual ;
    public String batch_code ;

    public String enroll_type ;

    public String major_name ;
    public String major_class ;
    public String major_type ;
    public int limit ;
    public int offset ;

    public String college_code ;

}
