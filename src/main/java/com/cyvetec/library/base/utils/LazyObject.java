package com.cyvetec.library.base.utils;

/**
 * A value computed by onInit on first get and kept afterwards.
 */
public abstract class LazyObject<T> {

    private volatile T value;
    private volatile boolean initialized;

    protected abstract T onInit();

    public T get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = onInit();
                    initialized = true;
                }
            }
        }
        return value;
    }

    /**
     * Replaces the value; later gets return it without calling onInit.
     */
    public void set(T newValue) {
        synchronized (this) {
            value = newValue;
            initialized = true;
        }
    }
}
