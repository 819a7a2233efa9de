package com.cyvetec.library.net.interceptor;

/**
 * Told about every finished call.
 */
public interface INetStatusTrack {

    void trackNetStatus(NetStatusData netStatusData);
}
