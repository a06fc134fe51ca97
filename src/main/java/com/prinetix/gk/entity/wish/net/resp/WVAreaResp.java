/*
 * Adds a list of WVArea records to the inherited return code and message.
 */
package com.prinetix.gk.entity.wish.net.resp;

import java.util.List;

public class WVAreaResp extends NetResp{
    public List<WVArea> data;
}
