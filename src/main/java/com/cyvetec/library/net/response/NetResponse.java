package com.cyvetec.library.net.response;

import com.cyvetec.library.net.request.NetRequest;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A received response, backed by an OkHttp response. The body is peeked once, on the first
 * {@link #body()} call.
 */
public class NetResponse {

    private final Response response;
    private String body;

    NetResponse(Response response) {
        this.response = response;
    }

    public static NetResponse wrap(Response response) {
        return new NetResponse(response);
    }

    public Response toOkHttpResponse() {
        return response;
    }

    public NetRequest request() {
        return NetRequest.wrap(response.request());
    }

    public int code() {
        return response.code();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public String header(String name) {
        return response.header(name);
    }

    /** Header names to values; a name sent more than once keeps its last value. */
    public Map<String, String> headers() {
        Map<String, String> headers = new LinkedHashMap<>();
        for (int i = 0; i < response.headers().size(); i++) {
            headers.put(response.headers().name(i), response.headers().value(i));
        }
        return headers;
    }

    public NetProtocol protocol() {
        return new NetProtocol(response.protocol());
    }

    public synchronized String body() throws IOException {
        if (body == null) {
            // Peeked, so the response can still be handed on and read downstream.
            ResponseBody responseBody = response.body() == null ? null : response.peekBody(Long.MAX_VALUE);
            body = responseBody == null ? "" : responseBody.string();
        }
        return body;
    }
}
