package com.cyvetec.android.arouter.exception;

/**
 * The router failed while loading its tables or a provider.
 */
public class HandlerException extends RuntimeException {

    public HandlerException(String detailMessage) {
        super(detailMessage);
    }
}
