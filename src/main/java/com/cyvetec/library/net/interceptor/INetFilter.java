package com.cyvetec.library.net.interceptor;

import com.cyvetec.library.net.filter.NetFilterConfigBuilder;

/**
 * Says which requests a global handler applies to.
 */
public interface INetFilter {

    NetFilterConfigBuilder filterConfig();
}
