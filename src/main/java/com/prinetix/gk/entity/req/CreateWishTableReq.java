/*
 * Request fields that create a wish table from a year, rank, score and subject track.
 */
package com.prinetix.gk.entity.req;

public class CreateWishTableReq {
    public String uid ;
    public int annual ;
    public int rank ;
    public int score ;
    public String science_type ;
}
