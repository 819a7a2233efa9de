package com.cyvetec.android.arouter.exception;

/**
 * A route parameter is present but can't be read as the type asked for.
 */
public class ParamFormatException extends RuntimeException {

    /**
     * @param detail the value found, or the message of the parse failure
     */
    public ParamFormatException(String key, Object detail) {
        super("Param [" + key + "] has a wrong format: " + detail);
    }
}
