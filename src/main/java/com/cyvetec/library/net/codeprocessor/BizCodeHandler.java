package com.cyvetec.library.net.codeprocessor;

/**
 * Per-request handler of the envelope's business code; it sees every code, 200 included.
 * Returns true when it handled the code.
 */
public interface BizCodeHandler {

    boolean handleBizCode(int code, String message);
}
