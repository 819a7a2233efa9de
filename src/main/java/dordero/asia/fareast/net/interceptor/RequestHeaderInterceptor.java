package dordero.asia.fareast.net.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.cyvetec.library.net.interceptor.IChain;
import com.cyvetec.library.net.interceptor.ICommonHeaderInterceptor;
import com.cyvetec.library.net.request.NetRequestBuilder;
import com.cyvetec.library.net.response.NetResponse;

import java.io.IOException;

import dordero.asia.fareast.app.Client;

/**
 * 描述：一些通用的Header处理
 */

public class RequestHeaderInterceptor implements ICommonHeaderInterceptor {

    @Override
    public void init(Context context) {
    }

    @Override
    public NetResponse intercept(IChain chain) throws IOException {
        // Headers are added to a copy built from the chain's request, and that copy is what
        // proceeds.
        NetRequestBuilder builder = chain.request().newBuilder();

        String userAgent = Client.getUserAgent();
        // User-Agent is sent only when the client reports a non-empty value. It replaces the one
        // OkHttp set before this network interceptor ran, so the request carries one.
        if (!TextUtils.isEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
        }
        builder.addHeader("kk-language", "zh_CN");
        return chain.proceed(builder.build());
    }
}
