/*
 * Holds limit and offset bounds plus a long total, and four subclasses inherit them, each adding
 * its own page list.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class Pagination {
    public int limit;
    public int offset;
    public long total;
}
