/*
 * Pagination whose page list holds WVCollege records.
 */
package com.prinetix.gk.entity.wish.net.resp;

import java.util.List;

public class WVCollegePagination extends Pagination {
    public List<WVCollege> page;
}
