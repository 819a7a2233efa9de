package com.cyvetec.android.arouter.exception;

/**
 * No route is registered for the path asked for.
 */
public class NoRouteFoundException extends RuntimeException {

    public NoRouteFoundException(String detailMessage) {
        super(detailMessage);
    }
}
