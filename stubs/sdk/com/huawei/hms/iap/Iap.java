// Stand-in for Huawei HMS In-App Purchases (com.huawei.hms:iap, served only by Huawei's own repository).
// HMS Core is not installed on this host: every call fails with ORDER_HMS_NOT_SUPPORT, and a
// purchase result intent always reads as failed. Nothing is ever owned or paid.
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

public final class Iap {
    private Iap() {
    }

    public static IapClient getIapClient(Activity activity) {
        return new NoHmsIapClient();
    }

    public static IapClient getIapClient(Context context) {
        return new NoHmsIapClient();
    }

    private static final class NoHmsIapClient implements IapClient {
        private static <T> Task<T> noHms() {
            return Task.failed(new IapApiException(new Status(OrderStatusCode.ORDER_HMS_NOT_SUPPORT, "HMS Core is not installed")));
        }

        @Override
        public Task<IsEnvReadyResult> isEnvReady() {
            return noHms();
        }

        @Override
        public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq request) {
            return noHms();
        }

        @Override
        public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq request) {
            return noHms();
        }

        @Override
        public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent intent) {
            return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_FAILED, null);
        }
    }
}
