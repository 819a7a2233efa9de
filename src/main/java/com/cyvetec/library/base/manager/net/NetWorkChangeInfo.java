package com.cyvetec.library.base.manager.net;

/**
 * One network change: the network type before ("WIFI", "Mobile", "none", ...) and after it.
 */
public class NetWorkChangeInfo {

    private final String previousType;
    private final String networkType;

    public NetWorkChangeInfo(String previousType, String networkType) {
        this.previousType = previousType;
        this.networkType = networkType;
    }

    public String getNetworkType() {
        return networkType;
    }

    public boolean isAvailable() {
        return !"none".equals(networkType);
    }

    public boolean isChangedToMobile() {
        return "Mobile".equals(networkType) && !"Mobile".equals(previousType);
    }
}
