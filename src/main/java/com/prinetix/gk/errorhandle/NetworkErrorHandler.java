/*
 * Handles connection-level failures. A cancelled request or a closed socket counts as handled but
 * gets no callback. Unknown-host, socket and timeout exceptions are reported as NetWork errors.
 */
package com.prinetix.gk.errorhandle;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 网络错误处理，SocketException，SocketTimeoutException，UnknownHostException等
 */
public class NetworkErrorHandler extends ErrorHandler {
    @Override
    protected boolean canHandle(@NonNull Throwable throwable, @NonNull ErrorListener listener) {
        String msg;
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            msg = throwable.getMessage();
        } else {
            msg = throwable.getClass().getSimpleName();
        }

        boolean can = false;
        // The check uses the derived message and ignores case, so any throwable type whose message
        // is "canceled" or "socket closed" returns true. That stops the chain silently before the
        // later handlers see it.
        if (NetErrors.CANCELED_MESSAGE.equalsIgnoreCase(msg) || NetErrors.SOCKET_CLOSED_MESSAGE.equalsIgnoreCase(msg)) {
            // 请求取消或连接关闭，视为已处理，不做任何回调
            can = true;
        } else if (UnknownHostException.class.isAssignableFrom(throwable.getClass())
                || SocketException.class.isAssignableFrom(throwable.getClass())
                || SocketTimeoutException.class.isAssignableFrom(throwable.getClass())) {
            can = true;
            listener.onError(NetErrors.ErrorType.NetWork, msg);
        }
        return can;
    }
}
