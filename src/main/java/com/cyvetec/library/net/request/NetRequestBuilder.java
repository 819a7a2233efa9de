package com.cyvetec.library.net.request;

import okhttp3.Request;

/**
 * Builds a NetRequest; a GET unless a method is set.
 */
public class NetRequestBuilder {

    private final Request.Builder builder;

    public NetRequestBuilder() {
        this(new Request.Builder());
    }

    NetRequestBuilder(Request.Builder builder) {
        this.builder = builder;
    }

    public static NetRequestBuilder create() {
        return new NetRequestBuilder();
    }

    public NetRequestBuilder url(String url) {
        builder.url(url);
        return this;
    }

    /** Sets the header, replacing any value it had. */
    public NetRequestBuilder header(String name, String value) {
        builder.header(name, value);
        return this;
    }

    /** Adds a value to the header, keeping those it had. */
    public NetRequestBuilder addHeader(String name, String value) {
        builder.addHeader(name, value);
        return this;
    }

    public NetRequest build() {
        return new NetRequest(builder.build());
    }
}
