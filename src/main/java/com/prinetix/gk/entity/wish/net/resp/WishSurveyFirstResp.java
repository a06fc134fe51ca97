/*
 * Adds one Survey header to the inherited return code and message.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class WishSurveyFirstResp extends NetResp {
    public Survey data;
}
