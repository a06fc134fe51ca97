package com.prinetix.gk.errorhandle;

import android.support.annotation.NonNull;

/**
 * 错误处理
 */
public abstract class ErrorHandler {
    protected  ErrorHandler next;
    public interface ErrorListener {
        void onError(NetErrors.ErrorType error, String msg);
    }

    /**
     * A null throwable is dropped without any callback. Each handler tests the throwable and then
     * its direct cause; only when neither is handled does the original throwable move on.
     */
    public void handle(Throwable e, ErrorListener listener) {
        if (e != null) {
            if (!canHandle(e, listener)) {
                if (e.getCause() != null) {
                    if (!canHandle(e.getCause(), listener)) {
                        passToNext(e, listener);
                    }
                } else {
                    passToNext(e, listener);
                }
            }
        }
    }

    /**
     * 让下一个异常处理器处理
     */
    private void passToNext(Throwable e, ErrorListener l) {
        // At the end of the chain the error stops here and the listener is never called.
        if (getNext() != null) {
            getNext().handle(e, l);
        }
    }

    /**
     * 可以处理返回 true，不可处理返回 false
     */
    protected abstract boolean canHandle(@NonNull Throwable throwable, @NonNull ErrorListener listener);

    public ErrorHandler getNext() {
        return next;
    }

    public void setNext(ErrorHandler next) {
        this.next = next;
    }
}
