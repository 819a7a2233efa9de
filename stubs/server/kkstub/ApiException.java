// Part of the backend stand-in (see StubServer).
package kkstub;

/**
 * A business failure: answered as HTTP 200 with the envelope {"code": code, "message": message}.
 */
public class ApiException extends Exception {

    final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
