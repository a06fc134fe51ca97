/*
 * Adds a ServiceEnableStatus payload to the inherited return code and message fields.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class GetServiceEnableStatusResp extends NetResp {
    public ServiceEnableStatus data;
}
