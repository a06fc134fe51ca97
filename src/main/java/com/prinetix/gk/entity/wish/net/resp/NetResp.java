/*
 * Holds a numeric return code and a message, and every subclass shown here adds its own data field
 * alongside them.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class NetResp {
    public int ret_code;
    public String msg;
}
