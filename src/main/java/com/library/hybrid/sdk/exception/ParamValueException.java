package com.library.hybrid.sdk.exception;

/**
 * A page call's parameter is not one of the allowed values.
 */
public class ParamValueException extends Exception {
    public ParamValueException(String message) {
        super(message);
    }
}
