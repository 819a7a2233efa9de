package com.cyvetec.library.base.inteceptor;

/**
 * One step of a Chain: it works on the data and calls chain.proceed(data) (at once or later, on
 * any thread) to hand it to the next step.
 */
public interface Interceptor<T> {
    void intercept(Chain<T> chain, T data);
}
