/*
 * Shared constants for the error chain: two message texts that NetworkErrorHandler swallows
 * silently, and the error categories passed to ErrorListener.
 */
package com.prinetix.gk.errorhandle;

/**
 * 网络请求相关错误定义
 */
public interface NetErrors {

    String SOCKET_CLOSED_MESSAGE = "Socket closed";

    String CANCELED_MESSAGE = "Canceled";

    public enum ErrorType {
        NetWork,//网络异常，SocketException，SocketTimeoutException，UnknownHostException等
        Internal,//内部异常，NumberFormatException、JSONException等
        Server,//服务器返回错误
        UnKnow,
        Invalid
    }

}
