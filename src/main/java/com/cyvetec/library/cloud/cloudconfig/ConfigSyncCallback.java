package com.cyvetec.library.cloud.cloudconfig;

public interface ConfigSyncCallback {
    void onSuccess();

    void onFailure();
}
