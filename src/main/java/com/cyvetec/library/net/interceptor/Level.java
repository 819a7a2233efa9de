package com.cyvetec.library.net.interceptor;

/**
 * How much of each exchange the client logs.
 */
public enum Level {
    /** Nothing. */
    NONE,
    /** Request line and response status. */
    BASIC,
    /** BASIC plus the headers. */
    HEADERS,
    /** HEADERS plus the bodies. */
    BODY
}
