package com.cyvetec.library.cloud.cloudconfig;

/**
 * 云配置：键值来自服务端最近一次的答复
 */
public interface IKKConfig {
    String getString(String key, String defaultValue);

    int getInt(String key, int defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    /**
     * 按设备分桶（0~99）判断是否命中 percent；key 不为空时按 key 各自分桶
     */
    boolean isInPercentHundred(String key, int percent);

    void registerListener(OnConfigChangeListener listener);

    void unregisterListener(OnConfigChangeListener listener);

    void sync(ConfigSyncCallback callback);
}
