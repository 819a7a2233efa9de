package com.cyvetec.library.net.callback;

/**
 * A Callback delivered on the main looper.
 */
public interface UiCallBack<T> extends Callback<T> {
}
