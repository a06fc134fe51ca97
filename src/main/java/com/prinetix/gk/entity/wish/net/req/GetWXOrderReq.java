package com.prinetix.gk.entity.wish.net.req;

/**
 * Order request naming the terminal type and the service number to buy.
 */
public class GetWXOrderReq {
    public String terminal_type ;
    public String service_no ;
}
