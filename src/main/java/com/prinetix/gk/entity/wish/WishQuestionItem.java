/*
 * Selectable answer option for a question; it starts unselected, and its description is copied
 * from the option's content when it is built.
 */
package com.prinetix.gk.entity.wish;

import com.prinetix.gk.entity.wish.net.resp.QuestionOption;

public class WishQuestionItem {
    public QuestionOption questionOption ;
    public boolean isSelect ;

    public String des ;

    public WishQuestionItem (QuestionOption questionOption) {
        this.questionOption = questionOption ;

        isSelect = false ;

        des = questionOption.content ;
    }
}
