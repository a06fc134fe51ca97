/*
 * Turns OkHttp callback events for one API URL into RequestCallback calls. The response body is
 * read as a string, unwrapped from its ResponseBean JSON and decrypted. A body that mentions
 * tokenInvalid leads to logout handling and a failure; any other body is reported as success.
 * Request errors go through the ErrorDispatcher chain, which turns network and server errors into
 * messages shown to the user.
 */
package com.prinetix.gk.net.callback;

import android.content.Context;
import android.text.TextUtils;

import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.errorhandle.ErrorDispatcher;
import com.prinetix.gk.errorhandle.ErrorHandler;
import com.prinetix.gk.errorhandle.NetErrors;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.net.okhttp.callback.BaseCallback;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.utils.LogUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.utils.encrypt.ResponseBean;
import com.prinetix.gk.utils.encrypt.StringCipher;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * API回调接口
 */
public class ApiCallback extends BaseCallback {

    /**
     * Passed back as the first argument of each RequestCallback call, so one callback object can
     * serve several URLs.
     */
    private final String url;
    private final Context context;
    private RequestCallback callback;

    public ApiCallback(Context context, String url, RequestCallback callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    /**
     * An exact string match. Only the start-up version check (MainActivity) suppresses error toasts.
     */
    private boolean isVersionUrl(){
        return url.equals("https://api.exam-portal.example:8070/wap/basic/appVersion");
    }

    @Override
    public void onProgress(float progress, long total, int id) {
        super.onProgress(progress, total, id);
    }

    @Override
    public Object convertResponse(Response response, int id) throws Exception {
        return readBody(response, id);
    }

    @Override
    public void handleObject(Object obj, int id) {
        // obj is the String that convertResponse returned from readBody.
        handleResponse((String) obj, id);
    }

    @Override
    public void onRequestStart(Request request, int id) {
        callback.startRequest(url);
    }

    public String readBody(Response response, int callId) throws Exception {
        // string() reads the whole body into memory, and OkHttp lets a body be read only once.
        return response.body().string();
    }

    @Override
    public void onRequestError(Call call, Exception e, int id) {

        ErrorHandler.ErrorListener listener = new ErrorHandler.ErrorListener() {
            @Override
            public void onError(NetErrors.ErrorType type, String msg) {
                // The message stays empty for Internal and other types, so onFail receives an
                // empty string and no toast is shown.
                String message = "";
                if (type == NetErrors.ErrorType.NetWork){
                    message = "网络不给力";
                }else if (type == NetErrors.ErrorType.Server){
                    message = "当前人数过多，请稍后再试";
                }
                callback.onFail(url, message);
                if (!TextUtils.isEmpty(message)&&!isVersionUrl()){
                    ToastUtils.show(message);
                }
            }
        };
        // Cancelled or socket-closed errors are swallowed by the network handler and reach neither
        // onFail nor a toast.
        ErrorDispatcher.Instance.dispatch(e, listener);
    }

    @Override
    public void onRequestEnd(int id) {
        callback.finishRequest(url);
    }

    public void handleResponse(String data, int callId) {
        String resp = HttpClientHolder.getClient().fromJson(data, ResponseBean.class).getJson();
        // When decryption gives an empty result, data keeps the raw response body, not the
        // decrypted payload.
        String decrypted = StringCipher.decryptDefault(resp);
        if (!TextUtils.isEmpty(decrypted)){
            data = decrypted;
        }
        // This is a substring check on the whole text, so tokenInvalid appearing anywhere in the
        // payload is treated as an expired login.
        if (data.contains("tokenInvalid")){//登录信息不合法
            String token = UserInfo.getUserInfo().getCurUser().getToken();
            // With no stored token there is no session to clear, so only the failure is reported.
            if (TextUtils.isEmpty(token)){
                callback.onFail(url,"登录信息过期");
            }else {
                // The user is cleared and an EventMessage is posted on the default EventBus.
                // Confirming the dialog opens the login screen, but onFail below fires at once
                // without waiting for the dialog.
                UserInfo.getUserInfo().setCurUser(null);//清除用户信息
                //重新登录
                EventMessage eventMessage = new EventMessage(19);
                org.greenrobot.eventbus.EventBus.getDefault().post(eventMessage);

                String message = "当前登录信息过期，请重新登录";
                DialogUtils2.showConfirmDialog(context, message, new DialogUtils2.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LoginActivity.startLogin(context,true);
                    }
                });
                callback.onFail(url,"登录信息过期");
            }

        }else {
            LogUtils.logWarning("Response:" + data);
            callback.onSuccess(url, data);
        }
    }
}
