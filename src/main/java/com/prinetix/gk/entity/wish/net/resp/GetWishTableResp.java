/*
 * Adds a list of UserWishCollege entries as payload, and each entry carries its own majors list.
 */
package com.prinetix.gk.entity.wish.net.resp;

import java.util.List;

public class GetWishTableResp extends NetResp {
    public List<UserWishCollege> data;
}
