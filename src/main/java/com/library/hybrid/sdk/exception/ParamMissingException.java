package com.library.hybrid.sdk.exception;

/**
 * A page call's parameter is missing.
 */
public class ParamMissingException extends Exception {
    public ParamMissingException(String message) {
        super(message);
    }
}
