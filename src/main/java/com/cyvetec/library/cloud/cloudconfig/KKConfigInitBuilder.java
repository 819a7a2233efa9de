package com.cyvetec.library.cloud.cloudconfig;

import android.content.Context;

/**
 * 云配置初始化参数
 */
public class KKConfigInitBuilder {
    int netEnv;
    String appName;
    Context context;
    String versionName;
    String versionCode;
    String productName;

    public KKConfigInitBuilder setNetEnv(int netEnv) {
        this.netEnv = netEnv;
        return this;
    }

    public KKConfigInitBuilder setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public KKConfigInitBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public KKConfigInitBuilder setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public KKConfigInitBuilder setVersionCode(String versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public KKConfigInitBuilder setProductName(String productName) {
        this.productName = productName;
        return this;
    }
}
