package com.cyvetec.library.net.model;

import com.cyvetec.library.net.exception.NetException;

/**
 * Result of a synchronous call: the model on success, the exception otherwise.
 */
public class NetExecuteResponse<T> {

    private final T data;
    private final NetException exception;

    public NetExecuteResponse(T data, NetException exception) {
        this.data = data;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getData() {
        return data;
    }

    public NetException getException() {
        return exception;
    }
}
