package com.cyvetec.library.tracker.manager;

/**
 * 埋点校验：开启后每个神策事件带上分支名，供测试环境校验
 */
public class TrackVerifier {
    private static final TrackVerifier INSTANCE = new TrackVerifier();

    private volatile boolean enabled;
    private volatile String branchName = "";

    public static TrackVerifier getInstance() {
        return INSTANCE;
    }

    public void setEnableState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName == null ? "" : branchName;
    }

    public String getBranchName() {
        return branchName;
    }
}
