/*
 * Submits a user's answers together with their score, rank, year and track.
 */
package com.prinetix.gk.entity.wish.net.req;

import java.util.List;

public class AnswerReq {
    public String science_type ;
    public int score ;
    public int rank ;
    public int annual ;
    public int uid ;
    public List<Answer> answers;
}
