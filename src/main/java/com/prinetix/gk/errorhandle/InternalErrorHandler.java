package com.prinetix.gk.errorhandle;

import android.support.annotation.z;
import android.text.TextUtils;

import com.b.a.p;
import com.b.a.v;

import org.json.JSONException;

/**
 * 内部错误，NumberFormatException、JSONException等
 */
public class InternalErrorHandler extends ErrorHandler {
    @Override
    protected boolean canHandle(@z Throwable throwable, @z ErrorListener listener) {
        // Uses the message, or the simple class name when the message is null or empty.
        String msg;
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            msg = throwable.getMessage();
        } else {
            msg = throwable.getClass().getSimpleName();
        }

        boolean can = false;
        // Subclasses also match. Any of these four types is reported as ErrorType.Internal.
        if (NumberFormatException.class.isAssignableFrom(throwable.getClass())
                || p.class.isAssignableFrom(throwable.getClass())
                || v.class.isAssignableFrom(throwable.getClass())
                || JSONException.class.isAssignableFrom(throwable.getClass())
                ) {
            can = true;
            listener.onError(NetErrors.ErrorType.Internal, msg);
        }

        return can;
    }
}
