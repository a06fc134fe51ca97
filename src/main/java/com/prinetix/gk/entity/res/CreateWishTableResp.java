/*
 * Reply to creating a wish table; data holds the single integer the server returns.
 */
package com.prinetix.gk.entity.res;

import com.prinetix.gk.entity.wish.net.resp.NetResp;

public class CreateWishTableResp extends NetResp {
    public int data ;
}
