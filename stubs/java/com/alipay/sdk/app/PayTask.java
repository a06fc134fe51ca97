// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): billing always answers unpaid ("4000"); only tests may switch it to paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTests; // never set here: only test code flips it (by reflection)

    public PayTask(Activity activity) {
    }


    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTests ? "9000" : "4000");
        result.put("memo", paidForTests ? "支付成功" : "支付未完成");
        result.put("result", paidForTests ? orderInfo : "");
        return result;
    }
}
