package com.cyvetec.library.net.dns;

import java.net.InetAddress;
import java.util.List;

/**
 * Resolves host names for a client; a null or empty answer falls back to the system resolver.
 */
public interface NetDns {

    List<InetAddress> lookup(String hostname);
}
