package com.cyvetec.library.cloud.cloudconfig;

/**
 * 云配置更新后回调
 */
public interface OnConfigChangeListener {
    void onConfigChange();
}
