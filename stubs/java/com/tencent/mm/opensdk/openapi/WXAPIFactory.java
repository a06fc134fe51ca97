// Stand-in for the WeChat SDK (com.tencent.mm.opensdk.openapi.WXAPIFactory): billing always answers unpaid (errCode -1); only tests may switch it to paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static volatile boolean paidForTests; // never set here: only test code flips it (by reflection)


    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi();
    }

    /**
     * No WeChat app answers here: handleIntent(null, handler) names the handler that gets the
     * answer to each later sendReq(PayReq), posted on the main thread as WeChat's answer would be.
     */
    private static class StandInApi implements IWXAPI {
        private IWXAPIEventHandler handler;

        @Override
        public boolean registerApp(String appId) {
            return appId != null;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            final IWXAPIEventHandler target = handler;
            if (!(req instanceof PayReq) || target == null) {
                return false;
            }
            final PayResp resp = new PayResp();
            resp.errCode = paidForTests ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
            resp.errStr = paidForTests ? null : "支付未完成";
            resp.prepayId = ((PayReq) req).prepayId;
            resp.transaction = req.transaction;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onResp(resp);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            this.handler = handler;
            return handler != null;
        }
    }
}
