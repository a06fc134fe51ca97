/*
 * One wish record: user, survey, score and rank, type fields, code and annual, plus created and
 * updated times kept as strings.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class UserWish {
    public int id;
    public int uid;
    public int survey_id;
    public int score;
    public int rank;
    public String science_type;
    public int wish_type;
    public String code;
    public int annual;
    public String created_at;
    public String updated_at;
}
