package com.cyvetec.library.net.interceptor;

import com.cyvetec.library.net.request.NetRequest;
import com.cyvetec.library.net.response.NetResponse;

import java.io.IOException;

public interface IChain {

    NetRequest request();

    NetResponse proceed(NetRequest request) throws IOException;
}
