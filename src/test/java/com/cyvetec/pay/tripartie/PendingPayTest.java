package com.cyvetec.pay.tripartie;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.PayingStore;
import com.cyvetec.library.base.manager.ActivityRecordMgr;
import kkhost.FreshInstallBase;
import com.cyvetec.pay.tripartie.core.track.SupplementTrackPayManager;
import com.cyvetec.pay.tripartie.param.PayStatus;

import kkhost.AppHost;
import kkstub.PayRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A payment the store took while the user was away (it did not answer the app) is checked
 * again on the server when the app comes back to the foreground, and the pending state is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingPayTest extends FreshInstallBase {

    @Before
    public void payingStore() {
        PayingStore.install();
    }

    @After
    public void unpaidStore() {
        PayingStore.uninstall();
    }

    @Test
    public void paymentLeftPendingIsCheckedAgainOnReturnToTheApp() {
        PayingStore.answers = false;
        AppHost host = MoneyPayTest.buyCoinPack("ines@example.com");
        SupplementTrackPayManager pending = SupplementTrackPayManager.INSTANCE;
        assertEquals(PayStatus.START_PAY.ordinal(), pending.getPayStatus());
        // The store is paid while the app is in the background.
        PayRoutes.storePaid(pending.getOrderId());
        ActivityRecordMgr records = ActivityRecordMgr.getInstance();
        while (records.isForeground()) {
            records.onActivityStopped(host.top());
        }
        records.onActivityStarted(host.top());
        host.waitFor(2000);
        assertEquals(PayStatus.NONE_PAY.ordinal(), pending.getPayStatus());
        assertEquals("", pending.getOrderId());
    }
}
