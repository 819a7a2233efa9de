package com.cyvetec.library.net.dns.dnscache;

/**
 * One address the HTTP DNS service gave for a host, valid until expiresAt (ms).
 */
public class DomainInfo {

    public final String host;
    public final String ip;
    public final long expiresAt;

    public DomainInfo(String host, String ip, long expiresAt) {
        this.host = host;
        this.ip = ip;
        this.expiresAt = expiresAt;
    }

    @Override
    public String toString() {
        return host + "=" + ip;
    }
}
