package com.cyvetec.library.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler that hands its messages to its owner; messages are dropped once the owner is no
 * longer valid. The owner is held for as long as the handler: callers hand in an owner that
 * nothing else holds (an anonymous one), and a weakly held one lost its messages at the first
 * garbage collection.
 */
public class NoLeakHandler extends Handler {

    private final NoLeakHandlerInterface owner;

    public NoLeakHandler(NoLeakHandlerInterface owner) {
        this(Looper.getMainLooper(), owner);
    }

    public NoLeakHandler(Looper looper, NoLeakHandlerInterface owner) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner != null && owner.isValid()) {
            owner.handleMessage(msg);
        }
    }
}
