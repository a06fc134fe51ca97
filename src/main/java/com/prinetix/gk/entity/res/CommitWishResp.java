/*
 * Reply to a wish commit; it adds nothing to the fields it inherits from NetResp.
 */
package com.prinetix.gk.entity.res;

import com.prinetix.gk.entity.wish.net.resp.NetResp;

public class CommitWishResp extends NetResp {
}
