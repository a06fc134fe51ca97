/*
 * Drives a payment through three steps, with one dispatcher instance as the request callback.
 * payByType posts idReq to the WeChat or Alipay order endpoint, onSuccess hands the returned order
 * to wxPay or aliPay, and a paid result posts the same idReq to the pay-result endpoint, whose
 * reply comes back to onSuccess. onSuccess tells the steps apart only by the url it receives, so
 * it relies on ApiClient passing back the constant as given. Every request goes through
 * requestIfLoggedIn, so a logged-out user stops the flow at that step.
 */
package com.prinetix.gk.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.prinetix.gk.R;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.req.IdReq;
import com.prinetix.gk.entity.res.PayOrderRes;
import com.prinetix.gk.entity.wish.net.resp.WeiXinPay;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Pays an order with WeChat (payType 0) or Alipay (1): the server makes the prepay order, the pay
 * SDK pays it, the server confirms it; a paid order posts EventMessage(4).
 */
public class PayDispatcher implements RequestCallback {

    private static final String WX_ORDER = "https://backend.scoreservice.example:8070/wap/member/wxPayOrder";
    private static final String ALI_ORDER = "https://backend.scoreservice.example:8070/wap/member/aliPayOrder";
    private static final String PAY_RESULT = "https://backend.scoreservice.example:8070/wap/member/payResult";

    public interface PayListener {
        void onPayResult(boolean paid);
    }

    private final Activity activity;
    private final IdReq idReq;

    private PayDispatcher(Activity activity, IdReq idReq) {
        this.activity = activity;
        this.idReq = idReq;
    }

    /**
     * idReq carries the order id and its type ("2" score booking, "1" custom order).
     */
    public static void payByType(Activity activity, int payType, IdReq idReq) {
        // payType 0 selects the WeChat order, and any other value, not only 1, selects Alipay; 2
        // is ApiClient.POST.
        ApiClient.getInstance().requestIfLoggedIn(activity, 2, payType == 0 ? WX_ORDER : ALI_ORDER, idReq, new PayDispatcher(activity, idReq));
    }

    public static void wxPay(Activity activity, WeiXinPay order, final PayListener listener) {
        // The WeChat API is created and registered with the appid from the server's order, not
        // with a value held in the app.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, order.appid);
        api.registerApp(order.appid);
        api.handleIntent(null, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                // This handler counts a payment as made only when errCode is 0.
                listener.onPayResult(resp.errCode == 0);
            }
        });
        PayReq req = new PayReq();
        req.appId = order.appid;
        req.partnerId = order.mchId;
        req.prepayId = order.prepayId;
        req.packageValue = order.wxPackage;
        req.nonceStr = order.nonceStr;
        // PayReq takes the timestamp as text, so the numeric value is converted.
        req.timeStamp = String.valueOf(order.timestamp);
        req.sign = order.sign;
        api.sendReq(req);
    }

    /**
     * The Alipay SDK blocks, so it runs off the main thread; the answer comes back on it.
     */
    public static void aliPay(final Activity activity, final String orderInfo, final PayListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // Only a resultStatus of "9000" counts as paid; every other status, or none, is
                // reported as unpaid.
                final boolean paid = "9000".equals(result.get("resultStatus"));
                // Posted back so the listener can show toasts and send the confirming request from
                // the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPayResult(paid);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onSuccess(String url, String data) {
        PayOrderRes res = HttpClientHolder.getClient().fromJson(data, PayOrderRes.class);
        // A failed reply at any step only shows the server's message, and the flow stops there.
        if (!res.isSuccess()) {
            ToastUtils.show(res.getMsg());
        } else if (url.equals(PAY_RESULT)) {
            ToastUtils.show(activity.getString(R.string.exams_pay_success));
            EventBus.getDefault().post(new EventMessage(4));
        } else {
            PayListener listener = new PayListener() {
                @Override
                public void onPayResult(boolean paid) {
                    if (paid) {
                        // Reuses this dispatcher so the confirmation reply returns to onSuccess
                        // and takes the PAY_RESULT branch.
                        ApiClient.getInstance().requestIfLoggedIn(activity, 2, PAY_RESULT, idReq, PayDispatcher.this);
                    } else {
                        ToastUtils.show(activity.getString(R.string.exams_pay_unpaid));
                    }
                }
            };
            // Any order url other than WX_ORDER is treated as Alipay, reading orderInfo from the
            // same content object that wxPay reads as a whole.
            if (url.equals(WX_ORDER)) {
                wxPay(activity, res.getContent(), listener);
            } else {
                aliPay(activity, res.getContent().orderInfo, listener);
            }
        }
    }

    /**
     * Request failures and the start and end hooks do nothing here, so a failed step shows no
     * message from this class.
     */
    @Override
    public void onFail(String url, String error) {
    }

    @Override
    public void startRequest(String url) {
    }

    @Override
    public void finishRequest(String url) {
    }
}
