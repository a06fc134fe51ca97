/*
 * Passes OkHttp callback events for one download to a DownloadListener, keyed by file name or
 * request tag. Progress is turned into whole percentages. A request error goes to onFinish with
 * the exception message, and the end of the request goes to onCancel with the tag. A response body
 * is unwrapped from ResponseBean, decrypted and passed to onDownloadError.
 */
package com.prinetix.gk.net.callback;

import android.content.Context;

import com.prinetix.gk.utils.LogUtils;
import com.prinetix.gk.utils.encrypt.ResponseBean;
import com.prinetix.gk.utils.encrypt.StringCipher;
import com.prinetix.gk.net.http.HttpClientHolder;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadCallback extends com.prinetix.gk.net.okhttp.callback.BaseCallback {

    private final Context context;
    private final String tag;
    private DownloadListener listener;
    private String fileName;

    @Override
    public void onProgress(float progress, long total, int id) {
        super.onProgress(progress, total, id);
        // The cast truncates, so a progress of 0.457 becomes 45 and only a full 1.0 gives 100.
        int value = (int) (progress*100);
        listener.onProgressValue(fileName, value);
    }

    @Override
    public Object convertResponse(Response response, int id) throws Exception {
        return readBody(response, id);
    }

    @Override
    public void handleObject(Object obj, int id) {
        handleResponse((String) obj, id);
    }

    @Override
    public void onRequestStart(Request request, int id) {
        listener.onStart(fileName);
    }

    public String readBody(Response response, int callId) throws Exception {
        return response.body().string();
    }

    @Override
    public void onRequestError(Call call, Exception e, int id) {
        // getMessage() can be null for an exception built without a message, so the listener may
        // receive null.
        String message = e.getMessage();
        listener.onFinish(fileName, message);
    }

    @Override
    public void onRequestEnd(int id) {
        listener.onCancel(tag);
    }

    public DownloadCallback(Context context, String tag, String fileName,DownloadListener listener) {
        this.context = context;
        this.tag = tag;
        this.fileName = fileName;
        this.listener = listener;
    }

    public void handleResponse(String data, int callId) {

        String resp = HttpClientHolder.getClient().fromJson(data, ResponseBean.class).getJson();
        // The decrypted result is passed on as it is, with no fallback to the raw body when
        // decryption gives an empty result.
        String result = StringCipher.decryptDefault(resp);
        LogUtils.logWarning("Response:" + result);
        listener.onDownloadError(fileName, result);
    }
}
