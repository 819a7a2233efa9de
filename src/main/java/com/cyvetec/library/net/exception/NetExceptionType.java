package com.cyvetec.library.net.exception;

public enum NetExceptionType {
    /** No answer: connection, timeout, SSL or other I/O failure. */
    NETWORK_ERROR,
    /** The server answered with an HTTP status other than 2xx. */
    HTTP_ERROR,
    /** The body could not be read into the model. */
    PARSE_ERROR,
    /** The envelope carried a business code other than 200. */
    CODE_ERROR,
    /** The call was cancelled. */
    CANCELED
}
