/*
 * A survey question with its own code, the code of the question before it, an option type, and a
 * list of its options.
 */
package com.prinetix.gk.entity.wish.net.resp;

import java.util.List;

public class Question {
    public int id;
    public int survey_id;
    public String code;
    public String content;
    public String prev_question_code;
    public int option_type;
    public List<QuestionOption> options;
}
