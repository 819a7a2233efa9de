package com.cyvetec.library.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A handler holding its owner weakly; messages are dropped once the owner is gone or no longer
 * valid.
 */
public class NoLeakHandler extends Handler {

    private final WeakReference<NoLeakHandlerInterface> ownerRef;

    public NoLeakHandler(NoLeakHandlerInterface owner) {
        this(Looper.getMainLooper(), owner);
    }

    public NoLeakHandler(Looper looper, NoLeakHandlerInterface owner) {
        super(looper);
        ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        NoLeakHandlerInterface owner = ownerRef.get();
        if (owner != null && owner.isValid()) {
            owner.handleMessage(msg);
        }
    }
}
