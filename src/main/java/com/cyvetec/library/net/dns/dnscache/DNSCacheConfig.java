package com.cyvetec.library.net.dns.dnscache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the HTTP DNS service is asked and which domains it serves (filled from its answer).
 */
public final class DNSCacheConfig {

    public static final List<String> domainSupportList = new CopyOnWriteArrayList<>();

    static volatile int versionCode;
    static volatile String configApiUrl;
    static volatile Map<String, String> configApiHeaders = new HashMap<>();

    private DNSCacheConfig() {
    }

    public static void SetVersionCode(int code) {
        versionCode = code;
    }

    public static void SetConfigApiUrl(String url, HashMap<String, String> headers) {
        configApiUrl = url;
        configApiHeaders = headers == null ? new HashMap<>() : new HashMap<>(headers);
    }
}
