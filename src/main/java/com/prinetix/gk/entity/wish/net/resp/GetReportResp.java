/*
 * Adds a UserReport payload to the inherited return code and message fields.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class GetReportResp extends NetResp {
    public UserReport data;
}
