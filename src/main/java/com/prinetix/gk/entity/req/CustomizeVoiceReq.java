/*
 * Gathers the five text fields of the form through one setter each. There is no constructor and no
 * check here, so any field left unset stays null.
 */
package com.prinetix.gk.entity.req;

/**
 * The made-to-order form: two questions, the wish report number and the contacts.
 */
public class CustomizeVoiceReq {
    private String question1;
    private String question2;
    private String reportNo;
    private String mobile;
    private String weChat;

    public void setQuestion1(String question1) {
        this.question1 = question1;
    }

    public void setQuestion2(String question2) {
        this.question2 = question2;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }
}
