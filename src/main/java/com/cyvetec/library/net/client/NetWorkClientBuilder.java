package com.cyvetec.library.net.client;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.library.businessbase.CookieMgr;
import com.cyvetec.library.common.netenvironment.INetEnvironmentService;
import com.cyvetec.library.net.dns.NetDns;
import com.cyvetec.library.net.interceptor.EncryptionInterceptor;
import com.cyvetec.library.net.interceptor.ICommonHeaderInterceptor;
import com.cyvetec.library.net.interceptor.INetInterceptor;
import com.cyvetec.library.net.interceptor.INetLoggerConfig;
import com.cyvetec.library.net.interceptor.LoggingInterceptor;
import com.cyvetec.library.net.interceptor.NetInterceptorAdapter;
import com.cyvetec.library.net.interceptor.QualityInterceptor;
import com.cyvetec.library.net.interceptor.ServerRedirectInterceptor;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds a network client on OkHttp. Interceptors run in the order added; the logger, when
 * configured, runs last, and the kk.server redirect (ServerRedirectInterceptor) always runs first.
 * Every exchange is timed for NetQualityManager.
 */
public class NetWorkClientBuilder {

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private INetLoggerConfig loggerConfig;

    public NetWorkClientBuilder() {
        builder.addInterceptor(new ServerRedirectInterceptor());
        builder.addNetworkInterceptor(new QualityInterceptor());
    }

    public NetWorkClientBuilder connectTimeout(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
        return this;
    }

    public NetWorkClientBuilder readTimeout(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
        return this;
    }

    public NetWorkClientBuilder dns(final NetDns dns) {
        builder.dns(new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws java.net.UnknownHostException {
                List<InetAddress> addresses = dns.lookup(hostname);
                return addresses == null || addresses.isEmpty() ? Dns.SYSTEM.lookup(hostname) : addresses;
            }
        });
        return this;
    }

    public NetWorkClientBuilder addInterceptor(INetInterceptor interceptor) {
        builder.addInterceptor(new NetInterceptorAdapter(interceptor));
        return this;
    }

    /** An OkHttp interceptor of the client's own, run after those added before it. */
    public NetWorkClientBuilder addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
        return this;
    }

    public NetWorkClientBuilder loggerConfig(INetLoggerConfig loggerConfig) {
        this.loggerConfig = loggerConfig;
        return this;
    }

    /**
     * The settings every app client shares: the common headers (ICommonHeaderInterceptor), the
     * cookies CookieMgr keeps (the sign-in session among them), sent only to the app's own hosts,
     * and encrypted bodies for @Encryption requests.
     */
    public NetWorkClientBuilder applyDefaultConfig() {
        ICommonHeaderInterceptor headers = ARouter.getInstance().navigation(ICommonHeaderInterceptor.class);
        if (headers != null) {
            // A network interceptor: the headers it adds are what the exchange sends, and the Gaea
            // header robber (RobberClient) reads them by running the network interceptors.
            builder.addNetworkInterceptor(new NetInterceptorAdapter(headers));
        }
        builder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                for (Cookie cookie : cookies) {
                    CookieMgr.getInstance().saveCookie(cookie.name(), cookie.value());
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> out = new ArrayList<>();
                if (!isAppHost(url.host())) {
                    return out;
                }
                for (CookieMgr.CookieNameValue cookie : CookieMgr.getInstance().getCookies()) {
                    out.add(new Cookie.Builder().name(cookie.name).value(cookie.value).domain(url.host()).build());
                }
                return out;
            }
        });
        builder.addInterceptor(new EncryptionInterceptor());
        return this;
    }

    /**
     * A host of the app's base URLs, or the kk.server that every request then goes to.
     */
    private static boolean isAppHost(String host) {
        HttpUrl server = HttpUrl.parse(System.getProperty(ServerRedirectInterceptor.PROPERTY, ""));
        if (server != null && server.host().equals(host)) {
            return true;
        }
        INetEnvironmentService environment = ARouter.getInstance().navigation(INetEnvironmentService.class);
        if (environment != null) {
            for (String baseUrl : environment.getAllBaseUrls()) {
                HttpUrl base = HttpUrl.parse(baseUrl);
                if (base != null && base.host().equals(host)) {
                    return true;
                }
            }
        }
        return false;
    }

    public INetWorkClient build() {
        if (loggerConfig != null) {
            builder.addInterceptor(new LoggingInterceptor(loggerConfig));
        }
        return new RealNetWorkClient(builder.build());
    }
}
