/*
 * Holds one shared chain of error handlers and sends each throwable to its head. The constructor
 * registers four handlers in a fixed order (network, server, internal, fallback) and then links
 * each to the one after it. A handler that cannot deal with the throwable passes it down the chain
 * until one does.
 */
package com.prinetix.gk.errorhandle;

import java.util.ArrayList;
import java.util.List;

/**
 * 错误事件分发，错误处理类的初始化
 */
public enum ErrorDispatcher {
    Instance;

    private List<ErrorHandler> handlers = new ArrayList<ErrorHandler>();

    private ErrorDispatcher() {
        registerHandlers();
        linkHandlers();
    }

    private void registerHandlers() {
        handlers.add(new NetworkErrorHandler());
        handlers.add(new ServerErrorHandler());
        handlers.add(new InternalErrorHandler());
        handlers.add(new FallbackErrorHandler());
    }

    /**
     * 将处理器串成链表
     */
    private void linkHandlers() {
        for (int i = 0; i < handlers.size(); i ++) {
            ErrorHandler handler = handlers.get(i);
            if (i + 1 < handlers.size()) {
                handler.setNext(handlers.get(i + 1));
            }
        }
    }

    /**
     * 分发事件，交给第一个处理器处理
     *
     * @param e        异常
     * @param listener 回调
     */
    public void dispatch(Throwable e, ErrorHandler.ErrorListener listener) {
        handlers.get(0).handle(e, listener);
    }

    public void addHandler(ErrorHandler handler) {
        if (handler != null) {
            // The new handler goes in at index 0 so it is tried first. Relinking then points it at
            // the former head, and the existing links stay in the same order.
            handlers.add(0, handler);
            linkHandlers();
        }
    }
}
