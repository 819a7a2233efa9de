package com.cyvetec.library.base.utils;

import java.lang.ref.WeakReference;

/**
 * A runnable holding its host weakly, so a posted task does not keep a page alive.
 */
public abstract class NoLeakRunnable<T> implements Runnable {

    private WeakReference<T> hostRef;

    public NoLeakRunnable(T host) {
        hostRef = new WeakReference<>(host);
    }

    public T getHost() {
        return hostRef.get();
    }

    /**
     * Swaps in a new host (held weakly as well), e.g. when a pending task is reused.
     */
    public void setHost(T host) {
        hostRef = new WeakReference<>(host);
    }
}
