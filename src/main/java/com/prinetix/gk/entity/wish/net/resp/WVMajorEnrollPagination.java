/*
 * Pagination whose page list holds WVMajorEnroll records.
 */
package com.prinetix.gk.entity.wish.net.resp;

import java.util.List;

public class WVMajorEnrollPagination extends Pagination {
    public List<WVMajorEnroll> page;
}
