package com.cyvetec.library.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each exchange to the configured logger at the configured level.
 */
public class LoggingInterceptor implements Interceptor {

    private final INetLoggerConfig config;

    public LoggingInterceptor(INetLoggerConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = config.getLevel();
        Request request = chain.request();
        if (level == null || level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (level == Level.HEADERS || level == Level.BODY) {
            out.append('\n').append(request.headers());
        }
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            out.append('\n').append(buffer.readUtf8());
        }
        config.getLogger().log(out.toString());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            config.getLogger().log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1_000_000L;
        StringBuilder in = new StringBuilder("<-- ").append(response.code()).append(' ')
                .append(request.url()).append(" (").append(tookMs).append("ms)");
        if (level == Level.HEADERS || level == Level.BODY) {
            in.append('\n').append(response.headers());
        }
        if (level == Level.BODY && response.body() != null) {
            in.append('\n').append(response.peekBody(Long.MAX_VALUE).string());
        }
        config.getLogger().log(in.toString());
        return response;
    }
}
