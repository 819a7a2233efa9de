package com.cyvetec.android.arouter.exception;

/**
 * A required route parameter is absent.
 */
public class ParamMissingException extends RuntimeException {

    public ParamMissingException(String key) {
        super("Param [" + key + "] is missing");
    }
}
