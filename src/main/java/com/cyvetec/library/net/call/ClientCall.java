package com.cyvetec.library.net.call;

import com.cyvetec.library.net.callback.Callback;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.net.response.NetResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A plain request on a client, answered with the raw response. The callback runs on the network
 * thread.
 */
public class ClientCall {

    private final Call call;

    public ClientCall(Call call) {
        this.call = call;
    }

    public NetResponse execute() throws IOException {
        return NetResponse.wrap(call.execute());
    }

    public void enqueue(final Callback<NetResponse> callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(NetException.from(e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                callback.onSuccessful(NetResponse.wrap(response));
            }
        });
    }
}
