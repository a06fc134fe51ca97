/*
 * One answer option, tied to a question by question_id, that also names the code of a next
 * question.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class QuestionOption {
    public String id;
    public String code;
    public String content;
    public int question_id;
    public String next_question_code;
}
