package com.cyvetec.library.net.filter;

import android.net.Uri;

import dordero.asia.fareast.comic.network.IDomainConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Which requests a global handler applies to: none while disabled; all with filterAll; otherwise
 * those to the added hosts or to the domain config's host.
 */
public class NetFilterConfigBuilder {

    private boolean enable = true;
    private boolean filterAll;
    private IDomainConfig domainConfig;
    private final List<String> hosts = new ArrayList<>();

    public static NetFilterConfigBuilder create() {
        return new NetFilterConfigBuilder();
    }

    public NetFilterConfigBuilder enable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public NetFilterConfigBuilder filterAll(boolean filterAll) {
        this.filterAll = filterAll;
        return this;
    }

    public NetFilterConfigBuilder domainConfig(IDomainConfig domainConfig) {
        this.domainConfig = domainConfig;
        return this;
    }

    public NetFilterConfigBuilder addHosts(Collection<String> hosts) {
        if (hosts != null) {
            this.hosts.addAll(hosts);
        }
        return this;
    }

    public boolean accept(String host) {
        if (!enable) {
            return false;
        }
        if (filterAll || hosts.contains(host)) {
            return true;
        }
        return domainConfig != null && host != null && host.equals(Uri.parse(domainConfig.getBaseUrl()).getHost());
    }
}
