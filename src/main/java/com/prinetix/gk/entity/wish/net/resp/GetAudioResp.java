/*
 * Adds a payload that maps string keys to string values, alongside the inherited code and message.
 */
package com.prinetix.gk.entity.wish.net.resp;

import java.util.Map;

public class GetAudioResp extends NetResp {
    public Map<String, String> data;
}
