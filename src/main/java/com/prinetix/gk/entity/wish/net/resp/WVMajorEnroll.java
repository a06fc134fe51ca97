/*
 * Enrollment row for one major code, with its parent major code and name, an enroll type and an
 * integer average score.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class WVMajorEnroll {
    public String major_code;
    public String p_major_code;
    public String p_major_name;
    public String enroll_type;
    public int ave_score;
}
