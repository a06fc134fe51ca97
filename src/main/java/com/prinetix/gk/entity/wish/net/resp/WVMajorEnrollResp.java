/*
 * Holds only a paged WVMajorEnroll payload, since it does not extend NetResp and so has no return
 * code or message.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class WVMajorEnrollResp {
    public WVMajorEnrollPagination data;
}
