package com.prinetix.gk.entity.res;

import com.prinetix.gk.entity.wish.net.resp.WeiXinPay;

/** Reply of /wap/member/wxPayOrder and aliPayOrder: the prepay fields for the pay SDK. */
public class PayOrderRes extends BaseRes {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean extends WeiXinPay {
        public String orderInfo;
    }
}
