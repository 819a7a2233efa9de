package com.cyvetec.library.net.interceptor;

import com.cyvetec.library.net.request.NetRequest;
import com.cyvetec.library.net.response.NetResponse;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Runs an INetInterceptor inside OkHttp's interceptor chain.
 */
public class NetInterceptorAdapter implements Interceptor {

    private final INetInterceptor interceptor;

    public NetInterceptorAdapter(INetInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        NetResponse response = interceptor.intercept(new IChain() {
            @Override
            public NetRequest request() {
                return NetRequest.wrap(chain.request());
            }

            @Override
            public NetResponse proceed(NetRequest request) throws IOException {
                return NetResponse.wrap(chain.proceed(request.toOkHttpRequest()));
            }
        });
        return response.toOkHttpResponse();
    }
}
