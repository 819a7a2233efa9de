package com.cyvetec.library.net.client;

import com.cyvetec.library.net.call.ClientCall;
import com.cyvetec.library.net.client.retrofit.InterfaceBuilder;
import com.cyvetec.library.net.request.NetRequest;

import okhttp3.OkHttpClient;

/**
 * The client on OkHttp; every interface made from it shares its OkHttpClient.
 */
public class RealNetWorkClient implements INetWorkClient {

    private final OkHttpClient okHttpClient;

    RealNetWorkClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    @Override
    public <T> T createInterface(InterfaceBuilder builder, Class<T> clazz) {
        return builder.build(okHttpClient).create(clazz);
    }

    @Override
    public ClientCall newCall(NetRequest request) {
        return new ClientCall(okHttpClient.newCall(request.toOkHttpRequest()));
    }
}
