package com.cyvetec.library.net.client;

import com.cyvetec.library.net.call.ClientCall;
import com.cyvetec.library.net.client.retrofit.InterfaceBuilder;
import com.cyvetec.library.net.request.NetRequest;

public interface INetWorkClient {

    /** A Retrofit implementation of the interface, on the builder's base URL. */
    <T> T createInterface(InterfaceBuilder builder, Class<T> clazz);

    ClientCall newCall(NetRequest request);
}
