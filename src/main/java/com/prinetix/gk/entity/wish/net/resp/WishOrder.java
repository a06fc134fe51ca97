/*
 * Order state made of an is_pay flag plus a service number, a price held as a string, a service
 * type and an order number.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class WishOrder {
    public boolean is_pay;
    public String order_service_no;
    public String order_price;
    public String service_type;
    public String order_no;
}
