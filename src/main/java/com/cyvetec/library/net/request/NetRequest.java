package com.cyvetec.library.net.request;

import java.net.URL;

import okhttp3.Request;

/**
 * An outgoing request, backed by an OkHttp request.
 */
public class NetRequest {

    /** Header that keeps a request out of the network status tracking; it is not sent. */
    public static final String HEADER_TRACK_IGNORED = "_internal_track_ignored";

    private final Request request;

    NetRequest(Request request) {
        this.request = request;
    }

    public static NetRequest wrap(Request request) {
        return new NetRequest(request);
    }

    public Request toOkHttpRequest() {
        return request;
    }

    public URL url() {
        return request.url().url();
    }

    public String method() {
        return request.method();
    }

    public String header(String name) {
        return request.header(name);
    }

    public boolean isTrackIgnored() {
        return request.header(HEADER_TRACK_IGNORED) != null;
    }

    public NetRequestBuilder newBuilder() {
        return new NetRequestBuilder(request.newBuilder());
    }
}
