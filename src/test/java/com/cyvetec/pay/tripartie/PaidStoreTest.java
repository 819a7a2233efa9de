package com.cyvetec.pay.tripartie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.PayingStore;
import kkhost.FreshInstallBase;
import com.cyvetec.pay.tripartie.entry.activity.TranslucentPayActivity;

import kkhost.AppHost;
import kkstub.PayRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Coins bought from a store that pays (set by test code): the server credits the pack's coins, the app
 * polls the paid order, closes the pay page and consumes the store's purchase token (not the
 * server's order id). Its own class: the app keeps the store client it made at start.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidStoreTest extends FreshInstallBase {

    @Before
    public void payingStore() {
        PayingStore.install();
    }

    @After
    public void unpaidStore() {
        PayingStore.uninstall();
    }

    @Test
    public void paidPurchaseCreditsCoinsAndConsumesThePurchaseToken() {
        int before = PayRoutes.balanceOf(501);
        AppHost host = MoneyPayTest.buyCoinPack("mira@example.com");
        // 300 coins and a 30-coin bonus.
        assertEquals(before + 330, PayRoutes.balanceOf(501));
        assertEquals(1, PayingStore.CONSUMED.size());
        assertTrue(PayingStore.CONSUMED.get(0), PayingStore.CONSUMED.get(0).startsWith("token-PO"));
        assertTrue(host.screen(), !(host.top() instanceof TranslucentPayActivity));
    }
}
