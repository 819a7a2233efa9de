package com.cyvetec.library.net.codeprocessor;

/**
 * Per-request handler of the envelope's business code; it sees every code, 200 included.
 * Returns true when it handled the code (the global handlers then skip it); by default it handles none.
 */
public interface BizCodeHandler {

    default boolean handleBizCode(int code, String message) {
        return false;
    }
}
