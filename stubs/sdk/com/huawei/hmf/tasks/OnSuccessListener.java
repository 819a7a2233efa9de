// Stand-in for Huawei HMS In-App Purchases (com.huawei.hms:iap, served only by Huawei's own repository).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
