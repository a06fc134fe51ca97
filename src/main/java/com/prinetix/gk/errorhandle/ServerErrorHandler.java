/*
 * Reports a ServerException, or any subclass of it, as a Server error. It passes the exception's
 * message, or the simple class name when that message is empty.
 */
package com.prinetix.gk.errorhandle;

import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 服务器通知错误
 */
public class ServerErrorHandler extends ErrorHandler {
    @Override
    protected boolean canHandle(@NonNull Throwable throwable, @NonNull ErrorListener listener) {
        String msg;
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            msg = throwable.getMessage();
        } else {
            msg = throwable.getClass().getSimpleName();
        }

        boolean can = false;
        if (ServerException.class.isAssignableFrom(throwable.getClass())) {
            can = true;
            listener.onError(NetErrors.ErrorType.Server, msg);
        }

        return can;
    }
}
