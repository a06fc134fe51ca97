/*
 * Order request naming the terminal type and the service number to buy.
 */
package com.prinetix.gk.entity.wish.net.req;

public class GetAliOrderReq {
    public String terminal_type ;
    public String service_no ;
}
