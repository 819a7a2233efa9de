package com.cyvetec.library.net.response;

import okhttp3.Protocol;

/**
 * The protocol a response came over.
 */
public class NetProtocol {

    private final Protocol protocol;

    NetProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    /** E.g. "http/1.1" or "h2". */
    public String getProtocolName() {
        return protocol.toString();
    }
}
