/*
 * One answer to a question, keyed by the question's id.
 */
package com.prinetix.gk.entity.wish.net.req;

public class Answer {
    public int question_id ;
    public String answer ;
}
