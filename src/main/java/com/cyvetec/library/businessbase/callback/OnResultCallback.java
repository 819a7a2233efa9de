/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package com.cyvetec.library.businessbase.callback;

/**
 * 回调
 */
public interface OnResultCallback<T> {
    void call(T t);
}
