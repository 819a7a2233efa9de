package com.cyvetec.library.net.interceptor;

import com.cyvetec.library.net.response.NetResponse;

import java.io.IOException;

/**
 * Sees every request of the client it is added to and may change it before it proceeds.
 */
public interface INetInterceptor {

    NetResponse intercept(IChain chain) throws IOException;
}
