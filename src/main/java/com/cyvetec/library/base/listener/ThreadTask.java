package com.cyvetec.library.base.listener;

/**
 * Work for ThreadPoolUtils.execute: doInBackground runs on the pool, onResult on the main thread.
 */
public abstract class ThreadTask<T> {

    public abstract T doInBackground();

    public abstract void onResult(T result);
}
