/*
 * Major record under a college_code, carrying the parent major's code, name, enroll count and
 * remark, plus type, class and major codes with their names, the education level, an explanation,
 * an integer tuition and an audio URL.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class WVMajorType {
    public int id;
    public String college_code;
    public String p_major_code;
    public String p_major_name;
    public String education_level;
    public String major_explain;
    public int p_enroll_num;
    public String p_remark;
    public String major_type;
    public String major_type_code;
    public String major_class;
    public String major_class_code;
    public String major_code;
    public String major_name;
    public int tuition;
    public String audio_url;
}
