package com.cyvetec.library.net.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * When the system property "kk.server" holds a base URL (e.g. "http://127.0.0.1:8080"), every
 * request goes to that server instead: scheme, host and port are replaced, path and query kept.
 * Without the property requests go where they were addressed.
 */
public class ServerRedirectInterceptor implements Interceptor {

    public static final String PROPERTY = "kk.server";

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty(PROPERTY);
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
