/*
 * Ends the error chain by accepting any throwable. canHandle prints the stack trace and reports
 * ErrorType.UnKnow with the message, or with the simple class name when the message is null, and
 * always returns true.
 */
package com.prinetix.gk.errorhandle;

import android.support.annotation.NonNull;

/**
 * 链尾：其他处理器都不认识的错误，按未知错误上报
 */
public class FallbackErrorHandler extends ErrorHandler {
    @Override
    protected boolean canHandle(@NonNull Throwable throwable, @NonNull ErrorListener listener) {
        throwable.printStackTrace();
        listener.onError(NetErrors.ErrorType.UnKnow, throwable.getMessage() != null ? throwable.getMessage() : throwable.getClass().getSimpleName());
        return true;
    }
}
