/*
 * Checked exception whose message ServerErrorHandler reports as a Server error.
 */
package com.prinetix.gk.errorhandle;

/**
 * 服务器通知错误
 */
public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }
}
