package com.cyvetec.library.base.inteceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs interceptors in order. Each interceptor passes the data on with proceed(data); after the
 * last one the callback gets the data. An exception thrown by an interceptor ends the chain with
 * onFailed.
 */
public class Chain<T> {
    private final List<Interceptor<T>> interceptors = new ArrayList<>();
    private ChainCallback<T> callback;
    private int index;
    private volatile boolean finished;

    public Chain<T> addInterceptor(Interceptor<T> interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
        return this;
    }

    public Chain<T> addInterceptors(List<? extends Interceptor<T>> list) {
        if (list != null) {
            for (Interceptor<T> interceptor : list) {
                addInterceptor(interceptor);
            }
        }
        return this;
    }

    public void proceed(T data, ChainCallback<T> callback) {
        this.callback = callback;
        this.index = 0;
        this.finished = false;
        proceed(data);
    }

    public void proceed(T data) {
        Interceptor<T> next;
        synchronized (this) {
            next = index < interceptors.size() ? interceptors.get(index++) : null;
        }
        if (next == null) {
            finished = true;
            if (callback != null) {
                callback.onSuccess(data);
            }
            return;
        }
        try {
            next.intercept(this, data);
        } catch (Throwable e) {
            if (callback != null && !finished) {
                callback.onFailed(e);
            }
        }
    }
}
