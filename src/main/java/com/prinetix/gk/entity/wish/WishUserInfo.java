/*
 * Stored user profile holding the track label, score and rank as strings.
 */
package com.prinetix.gk.entity.wish;

public class WishUserInfo {
    public String type ;
    public String score ;
    public String rank ;
    public String science_type ;

    public WishUserInfo(String type, String score, String rank) {
        this.type = type ;
        this.score = score ;
        this.rank = rank ;

        // Only the exact label 理科 gives "641"; any other label gives "642".
        if(type.equals("理科")) {
            science_type = "641" ;
        }else {
            science_type = "642" ;
        }
    }
}
