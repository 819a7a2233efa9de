package com.cyvetec.pay.tripartie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import kkhost.FreshInstallBase;
import com.cyvetec.library.pay.api.RechargeResult;
import com.cyvetec.pay.kkb.recharge.activity.RechargeCenterActivity_US;
import com.cyvetec.pay.kkb.tripartie.biz.RechargeKKBPresent;
import com.cyvetec.pay.tripartie.basebiz.recharge.BaseMoneyPresent;
import com.cyvetec.pay.tripartie.param.KKbRechargeTrackParam;
import com.cyvetec.pay.tripartie.param.PayResultParam;
import com.cyvetec.pay.tripartie.param.PayTypeParam;

import kkhost.AppHost;
import kkstub.PayRoutes;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A coin pack bought with money from the recharge centre: an order on the server, then the
 * store, which answers unpaid here, so the app's own "payment failed" path ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyPayTest extends FreshInstallBase {

    /** Signs in, opens the coin store from the My tab's wallet and taps the 300-coin pack. */
    public static AppHost buyCoinPack(String email) {
        AppHost host = SignInTest.signIn(email);
        host.tap("My");
        host.tap("my_wallet");
        host.waitFor(3000);
        assertTrue(host.screen(), host.top() instanceof RechargeCenterActivity_US);
        host.tap("300");
        host.waitFor(4000);
        return host;
    }

    @Test
    public void unpaidStoreEndsInPaymentFailedAndNoCoins() {
        int before = PayRoutes.balanceOf(503);
        AppHost host = buyCoinPack("ines@example.com");
        assertNotNull(host.screen(), host.find("Payment failed", false));
        assertEquals(before, PayRoutes.balanceOf(503));
    }

    /** A device whose locale writes decimal commas: the $4.99 store result is still handled. */
    @Test
    public void commaDecimalLocaleStillHandlesThePayResult() {
        PayTypeParam order = new PayTypeParam();
        order.setTrackParam(new KKbRechargeTrackParam());
        order.getTrackParam().setDurationMs(499);
        PayResultParam unpaid = new PayResultParam();
        unpaid.setRechargeResult(RechargeResult.FAILED);
        Locale given = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            new RechargeKKBPresent(order, new BaseMoneyPresent.OnRechargeViewChange() {
                @Override
                public void onGetOrderStart(PayResultParam payResultParam) {
                }

                @Override
                public void onAddOrderCallBack(boolean result) {
                }

                @Override
                public void onGetOrderComplete(PayResultParam payResultParam) {
                }
            }).onPayResult(unpaid);
        } finally {
            Locale.setDefault(given);
        }
    }
}
