/*
 * Name of one major shown inside a WishResultData row.
 */
package com.prinetix.gk.entity.wish;

public class WishResultMajor {
    public String name ;
}
