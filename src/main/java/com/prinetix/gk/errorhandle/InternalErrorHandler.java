/*
 * Claims number-format failures and JSON parsing failures, including their subclasses, and reports
 * them to the listener as Internal errors. Those failures are NumberFormatException, Gson's
 * JsonParseException and JsonSyntaxException, and org.json's JSONException.
 */
package com.prinetix.gk.errorhandle;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

/**
 * 内部错误，NumberFormatException、JSONException等
 */
public class InternalErrorHandler extends ErrorHandler {
    @Override
    protected boolean canHandle(@NonNull Throwable throwable, @NonNull ErrorListener listener) {
        // A null or empty message falls back to the simple class name, so a bare JSONException is
        // reported as "JSONException".
        String msg;
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            msg = throwable.getMessage();
        } else {
            msg = throwable.getClass().getSimpleName();
        }

        boolean can = false;
        if (NumberFormatException.class.isAssignableFrom(throwable.getClass())
                || JsonParseException.class.isAssignableFrom(throwable.getClass())
                || JsonSyntaxException.class.isAssignableFrom(throwable.getClass())
                || JSONException.class.isAssignableFrom(throwable.getClass())
                ) {
            can = true;
            listener.onError(NetErrors.ErrorType.Internal, msg);
        }

        return can;
    }
}
