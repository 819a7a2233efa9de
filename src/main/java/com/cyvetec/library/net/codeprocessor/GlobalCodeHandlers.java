package com.cyvetec.library.net.codeprocessor;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.net.interceptor.INetFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide code handlers (the @GlobalCodeHandler classes), registered at start. Every
 * answered or failed call that is not silent and whose own BizCodeHandler did not handle the code
 * is offered to them in registration order, on the main looper, until one handles it. A handler
 * that is an INetFilter only sees calls its filter admits.
 */
public final class GlobalCodeHandlers {

    private static final List<NetCodeHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private GlobalCodeHandlers() {
    }

    public static void register(NetCodeHandler handler) {
        HANDLERS.add(handler);
    }

    /** Runs on the main looper. */
    public static void dispatch(String host, int code, String message, boolean success) {
        for (NetCodeHandler handler : HANDLERS) {
            if (handler instanceof INetFilter && !((INetFilter) handler).filterConfig().accept(host)) {
                continue;
            }
            if (handler.handleCode(Global.getContext(), code, message, success)) {
                return;
            }
        }
    }
}
