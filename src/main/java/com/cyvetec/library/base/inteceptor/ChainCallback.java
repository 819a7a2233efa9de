package com.cyvetec.library.base.inteceptor;

/**
 * Told once the last interceptor of a Chain has proceeded, or when one of them throws.
 */
public interface ChainCallback<T> {
    void onSuccess(T result);

    void onFailed(Throwable throwable);
}
