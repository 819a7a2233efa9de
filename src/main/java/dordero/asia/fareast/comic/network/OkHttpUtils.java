/*
 * Holds one shared network client and offers two ways to send requests on it: a blocking call and
 * a queued call. The client is built once when the class loads, with a 15-second connect timeout
 * and a 20-second read timeout. Every request passes through an interceptor that copies it and
 * sets its User-Agent header from WebUAManager's web user agent, but only when that value is
 * non-empty. execute passes the caller's request straight to the client and lets IOException
 * propagate. enqueue builds a plain request from a URL and reports the outcome through an
 * OkCallback.
 */
package dordero.asia.fareast.comic.network;

import android.text.TextUtils;

import com.cyvetec.library.net.callback.Callback;
import com.cyvetec.library.net.client.INetWorkClient;
import com.cyvetec.library.net.client.NetWorkClientBuilder;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.net.interceptor.IChain;
import com.cyvetec.library.net.interceptor.INetInterceptor;
import com.cyvetec.library.net.request.NetRequest;
import com.cyvetec.library.net.request.NetRequestBuilder;
import com.cyvetec.library.net.response.NetResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import dordero.asia.fareast.comic.hybrid.manager.WebUAManager;

public class OkHttpUtils {

    /**
     * Created once in the static block and shared by every caller, so every request sent through
     * this class gets the User-Agent step below.
     */
    private static final INetWorkClient client;

    static {
        // 15 * 1000 and 20 * 1000 milliseconds give 15 seconds to connect and 20 seconds to read.
        NetWorkClientBuilder builder = new NetWorkClientBuilder()
                .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(20 * 1000, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new INetInterceptor() {
            @Override
            public NetResponse intercept(IChain chain) throws IOException {
                NetRequestBuilder newBuilder = chain.request().newBuilder();
                // With a null or empty user agent the header is left alone, and the request keeps
                // whatever User-Agent it already carried.
                if (!TextUtils.isEmpty(WebUAManager.INSTANCE.getWebUserAgent())) {
                    newBuilder.header("User-Agent", WebUAManager.INSTANCE.getWebUserAgent());
                }
                // proceed must get the rebuilt request; passing chain.request() instead would send
                // the request without the header change.
                return chain.proceed(newBuilder.build());
            }
        });
        client = builder.build();
    }

    /**
     * Receives enqueue results. onError gets client failures as well as errors thrown while
     * building or queuing the request. onResponse gets the response and may throw IOException.
     */
    public interface OkCallback {
        void onError(NetException exception);

        void onResponse(NetResponse response) throws IOException;
    }

    /**
     * Blocks the calling thread until a response arrives or the client throws.
     */
    public static NetResponse execute(NetRequest request) throws IOException {
        return client.newCall(request).execute();
    }

    /**
     * okCallback may be null, in which case every result is silently dropped.
     */
    public static void enqueue(String url, final OkCallback okCallback) {
        try {
            NetRequest request = NetRequestBuilder.create().url(url).build();

            client.newCall(request).enqueue(new Callback<NetResponse>() {
                @Override
                public void onFailure(NetException e) {
                    if (okCallback != null) {
                        okCallback.onError(e);
                    }
                }

                @Override
                public void onSuccessful(NetResponse netResponse) {
                    handleResponse(netResponse);
                }

                private void handleResponse(NetResponse response) {
                    if (okCallback != null) {
                        try {
                            okCallback.onResponse(response);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception exception) {
            // Errors thrown while building or queuing the request are wrapped by
            // NetException.from, so the caller sees the same type as for network failures.
            if (okCallback != null) {
                NetException netException = NetException.from(exception);
                okCallback.onError(netException);
            }
        }

    }
}
