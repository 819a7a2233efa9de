package com.cyvetec.library.net.dns.dnscache;

import android.content.Context;

import com.cyvetec.library.net.client.NetWorkClientBuilder;
import com.cyvetec.library.net.client.INetWorkClient;
import com.cyvetec.library.net.model.BaseModel;
import com.cyvetec.library.net.request.NetRequestBuilder;
import com.cyvetec.library.net.response.NetResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP DNS: the config API (DNSCacheConfig, asked with the app's version_code) answers, in the
 * app envelope's "data",
 * {"httpdns_enable": bool, "domains": [{"host": h, "ips": [..], "ttl": seconds}]}. While enabled,
 * the addresses it gave for a host are served until their ttl runs out; otherwise lookups get
 * nothing and the system resolver is used. Init fetches the config in the background; preloading
 * fetches it again.
 */
public final class DNSCache {

    public static volatile boolean isEnable;

    private static volatile DNSCache instance;

    private final Map<String, DomainInfo[]> cache = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final INetWorkClient client = new NetWorkClientBuilder().build();

    private DNSCache() {
    }

    public static void Init(Context context) {
        getInstance().refresh();
    }

    public static DNSCache getInstance() {
        if (instance == null) {
            synchronized (DNSCache.class) {
                if (instance == null) {
                    instance = new DNSCache();
                }
            }
        }
        return instance;
    }

    /** Fetches the config again when any of the hosts has no fresh addresses. */
    public void preLoadDomains(String[] hosts) {
        for (String host : hosts) {
            if (fresh(host) == null) {
                refresh();
                return;
            }
        }
    }

    /** The fresh addresses of the domain's host, or null when disabled or unknown. */
    public DomainInfo[] getDomainServerIp(String domain) {
        if (!isEnable) {
            return null;
        }
        return fresh(Tools.getHostName(domain));
    }

    private DomainInfo[] fresh(String host) {
        DomainInfo[] infos = host == null ? null : cache.get(host);
        if (infos == null || infos.length == 0 || infos[0].expiresAt < System.currentTimeMillis()) {
            return null;
        }
        return infos;
    }

    private void refresh() {
        final String url = DNSCacheConfig.configApiUrl;
        if (url == null) {
            return;
        }
        executor.execute(() -> {
            try {
                String versioned = url + (url.contains("?") ? "&" : "?") + "version_code=" + DNSCacheConfig.versionCode;
                NetRequestBuilder builder = NetRequestBuilder.create().url(versioned);
                for (Map.Entry<String, String> header : DNSCacheConfig.configApiHeaders.entrySet()) {
                    if (header.getValue() != null) {
                        builder.header(header.getKey(), header.getValue());
                    }
                }
                NetResponse response = client.newCall(builder.build()).execute();
                if (!response.isSuccessful()) {
                    return;
                }
                JsonObject envelope = JsonParser.parseString(response.body()).getAsJsonObject();
                if (envelope.get("code").getAsInt() != BaseModel.CODE_SUCCESS || !envelope.has("data")) {
                    return;
                }
                apply(envelope.getAsJsonObject("data"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void apply(JsonObject data) {
        long now = System.currentTimeMillis();
        List<String> hosts = new ArrayList<>();
        if (data.has("domains")) {
            for (JsonElement element : data.getAsJsonArray("domains")) {
                JsonObject domain = element.getAsJsonObject();
                String host = domain.get("host").getAsString();
                long ttl = domain.has("ttl") ? domain.get("ttl").getAsLong() : 300;
                List<DomainInfo> infos = new ArrayList<>();
                for (JsonElement ip : domain.getAsJsonArray("ips")) {
                    infos.add(new DomainInfo(host, ip.getAsString(), now + ttl * 1000L));
                }
                cache.put(host, infos.toArray(new DomainInfo[0]));
                hosts.add(host);
            }
        }
        DNSCacheConfig.domainSupportList.clear();
        DNSCacheConfig.domainSupportList.addAll(hosts);
        isEnable = data.has("httpdns_enable") && data.get("httpdns_enable").getAsBoolean();
    }
}
