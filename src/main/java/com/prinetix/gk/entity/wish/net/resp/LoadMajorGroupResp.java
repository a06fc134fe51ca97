/*
 * Adds a payload that maps each string key to a list of strings, next to the inherited fields.
 */
package com.prinetix.gk.entity.wish.net.resp;

import java.util.List;
import java.util.Map;

public class LoadMajorGroupResp extends NetResp {
    public Map<String, List<String>> data;
}
