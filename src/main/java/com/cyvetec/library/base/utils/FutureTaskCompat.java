package com.cyvetec.library.base.utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A value set once by one thread and awaited by another.
 */
public class FutureTaskCompat<T> {

    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile T value;

    public void set(T v) {
        if (latch.getCount() > 0) {
            value = v;
            latch.countDown();
        }
    }

    public T get() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return value;
    }

    /**
     * Waits up to timeoutMillis; gives defaultValue when nothing was set in time.
     */
    public T getOrDefault(long timeoutMillis, T defaultValue) {
        try {
            if (latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                return value;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return defaultValue;
    }
}
