package com.cyvetec.library.base.secondaryproc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Receives the messages another process sends back (a type and its data), on the handler's
 * thread (the main thread when none is given).
 */
public abstract class IPCCallbackImpl {

    private final Handler handler;

    public IPCCallbackImpl(Handler handler) {
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    public void onCallback(final int type, final Bundle data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleCallback(type, data);
            }
        });
    }

    protected abstract void handleCallback(int type, Bundle data);
}
