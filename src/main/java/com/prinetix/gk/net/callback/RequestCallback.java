/*
 * Receives, for a given URL, request start, success data, a failure message, and request finish
 * from ApiCallback.
 */
package com.prinetix.gk.net.callback;

public interface RequestCallback {
    void onSuccess(String url, String data);

    void onFail(String url, String error);

    void startRequest(String url);

    void finishRequest(String url);
}
