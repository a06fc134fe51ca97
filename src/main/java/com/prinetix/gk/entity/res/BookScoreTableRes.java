package com.prinetix.gk.entity.res;

/** Body of /wap/member/bookScoreTable: the score table id and the candidate's form values. */
public class BookScoreTableRes {
    private String id;
    private String ksh;
    private String birthday;
    private String mobile;

    public void setId(String id) {
        this.id = id;
    }

    public void setKsh(String ksh) {
        this.ksh = ksh;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
