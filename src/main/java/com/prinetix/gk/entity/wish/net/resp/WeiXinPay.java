/*
 * Payment parameters: app and merchant ids, a nonce, a prepay id, a package string, a long
 * timestamp, a signature and an spbillCreateIp string.
 */
package com.prinetix.gk.entity.wish.net.resp;

public class WeiXinPay {
    public String appid;
    public String mchId;
    public String nonceStr;
    public String prepayId;
    public String wxPackage;
    public long timestamp;
    public String sign;
    public String spbillCreateIp;
}
