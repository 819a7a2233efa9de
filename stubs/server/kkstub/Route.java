// Part of the backend stand-in (see StubServer).
package kkstub;

/**
 * One endpoint. It returns what goes into the envelope's "data" (any object Gson can write, or a
 * JsonElement), or a {@link RawResponse} to answer without the envelope; it throws
 * {@link ApiException} for a business failure.
 */
@FunctionalInterface
public interface Route {

    Object handle(ApiRequest request) throws Exception;
}
