/*
 * Query for a college or major score chart, compared against my_score.
 */
package com.prinetix.gk.entity.wish.net.req;

public class CollegeChartReq {
    public String batch_code ;
    public String enroll_type ;
    public String college_code ;
    public String major_code ;
    public String query_type ;
    public int my_score ;
    /**
     * Defaults to the five years 2012 through 2016 unless the caller replaces the array.
     */
    public int years[] = { 2012, 2013, 2014, 2015, 2016} ;
}
