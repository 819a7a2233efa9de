// Stand-in for Huawei HMS In-App Purchases (com.huawei.hms:iap, served only by Huawei's own repository).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
