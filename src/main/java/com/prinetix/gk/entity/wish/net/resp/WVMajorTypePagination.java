/*
 * Pagination whose page list holds WVMajorType records.
 */
package com.prinetix.gk.entity.wish.net.resp;

import java.util.List;

public class WVMajorTypePagination extends Pagination {
    public List<WVMajorType> page;
}
