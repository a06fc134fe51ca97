/*
 * Order details kept as strings: total price, trade number, remark and service number.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class WishAliPay {
    public String totalPrice;
    public String out_trade_no;
    public String remark;
    public String service_no;
}
