// Part of the backend stand-in (see StubServer).
package kkstub;

/**
 * An answer sent as is, without the {"code", "message", "data"} envelope (images, files).
 */
public class RawResponse {

    final int status;
    final String contentType;
    final byte[] body;

    public RawResponse(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }
}
