package com.cyvetec.library.net.callback;

import com.cyvetec.library.net.exception.NetException;

/**
 * Result of an asynchronous call, delivered on the network thread.
 */
public interface Callback<T> {

    void onSuccessful(T response);

    default void onFailure(NetException e) {
    }
}
