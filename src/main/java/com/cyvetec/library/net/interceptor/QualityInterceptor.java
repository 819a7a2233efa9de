package com.cyvetec.library.net.interceptor;

import com.cyvetec.library.net.quality.NetQualityManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Times each exchange on the network and reports it to NetQualityManager.
 */
public class QualityInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        long start = System.nanoTime();
        Response response = chain.proceed(chain.request());
        NetQualityManager.record((System.nanoTime() - start) / 1_000_000L);
        return response;
    }
}
