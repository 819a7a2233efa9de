package com.library.hybrid.sdk.exception;

/**
 * A page call's parameter is of the wrong type.
 */
public class ParamTypeException extends Exception {
    public ParamTypeException(String message) {
        super(message);
    }
}
