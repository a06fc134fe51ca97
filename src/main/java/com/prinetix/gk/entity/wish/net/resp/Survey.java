/*
 * Survey header with id, status, annual, title, and the code of the survey's first question.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class Survey {
    public int id;
    public int status;
    public int annual;
    public String title;
    public String first_question_code;
}
