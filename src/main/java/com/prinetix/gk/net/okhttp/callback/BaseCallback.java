/*
 * Wraps an OkHttp call so that a subclass only converts the response and handles the result.
 * execute enqueues the call, convertResponse runs on OkHttp's worker thread, and every other hook
 * reaches the main thread through one Handler. Errors from the network, a non-success status,
 * conversion, handleObject or cancellation all end in onRequestError, and onRequestEnd runs after
 * the result or the error on each of these paths.
 */
package com.prinetix.gk.net.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import com.prinetix.gk.errorhandle.ServerException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求回调基类：convertResponse 在后台线程读取结果，其余回调都在主线程。
 * 顺序：onRequestStart -> handleObject | onRequestError -> onRequestEnd
 */
public abstract class BaseCallback {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void onRequestStart(Request request, int id) {
    }

    /**
     * progress 为 0~1 的比例，total 为总字节数
     */
    public void onProgress(float progress, long total, int id) {
    }

    public abstract Object convertResponse(Response response, int id) throws Exception;

    public abstract void handleObject(Object obj, int id);

    public abstract void onRequestError(Call call, Exception e, int id);

    public void onRequestEnd(int id) {
    }

    /**
     * 发出请求，结果交回主线程
     */
    public void execute(final Call call, final int id) {
        final Request request = call.request();
        // Called from the main thread, onRequestStart runs inline before the call is enqueued;
        // from another thread it is only posted, so it may run after the call has begun.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onRequestStart(request, id);
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                sendError(c, e, id);
            }

            @Override
            public void onResponse(final Call c, Response response) {
                try {
                    // Non-2xx statuses never reach convertResponse; they become a ServerException
                    // such as "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new ServerException("HTTP " + response.code());
                    }
                    // The result must be complete when this returns, because the finally block
                    // closes the response before handleObject runs on the main thread.
                    final Object result = convertResponse(response, id);
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread so a call cancelled after its body
                            // was read reports an IOException "Canceled" instead of a result.
                            if (c.isCanceled()) {
                                onRequestError(c, new IOException("Canceled"), id);
                            } else {
                                try {
                                    handleObject(result, id);
                                } catch (Exception e) {
                                    onRequestError(c, e, id);
                                }
                            }
                            onRequestEnd(id);
                        }
                    });
                } catch (Exception e) {
                    // An exception after cancellation is reported as "Canceled" rather than
                    // whatever the read threw.
                    sendError(c, c.isCanceled() ? new IOException("Canceled") : e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 下载等场景在后台线程报告进度
     */
    protected void sendProgress(final float progress, final long total, final int id) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onProgress(progress, total, id);
            }
        });
    }

    private void sendError(final Call call, final Exception e, final int id) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onRequestError(call, e, id);
                onRequestEnd(id);
            }
        });
    }

    private void runOnMain(Runnable r) {
        // Runs inline when already on the main thread, so callbacks from main-thread code see no
        // delay.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
