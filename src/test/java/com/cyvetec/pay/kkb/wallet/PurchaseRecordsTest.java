package com.cyvetec.pay.kkb.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.io.File;

import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import kkhost.FreshInstallBase;
import com.cyvetec.pay.comic.consume.ChapterCoinPayTest;
import com.cyvetec.pay.kkb.purchasedUS.PurchasedComicsUSActivity;
import com.cyvetec.pay.kkb.wallet.record.TradingRecordActivity;

import kkhost.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After a coin purchase from a chapter's pay layer, the wallet's trading records list
 * its series and coins, and the My tab's purchases list the series, its chapter and its auto-buy.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRecordsTest extends FreshInstallBase {

    /** Signs in, buys the locked Ep. 3 of Lantern Street with auto-buy on, back to the main screen. */
    private static AppHost signInAndBuy(String email) {
        AppHost host = SignInTest.signIn(email);
        ChapterCoinPayTest.openLockedChapter(host);
        host.tap("mAutoPayView");
        host.tap("payButtonLayout");
        host.waitFor(3000);
        host.back();
        host.waitFor(1000);
        return host;
    }

    @Test
    public void tradingRecordsListTheCoinPurchase() {
        AppHost host = signInAndBuy("mira@example.com");
        host.tap("My");
        host.tap("my_wallet");
        host.waitFor(3000);
        // The records icon of the recharge centre's tool bar (an item without tag text).
        host.top().getWindow().getDecorView().findViewWithTag("").performClick();
        host.waitFor(2000);
        assertTrue(host.screen(), host.top() instanceof TradingRecordActivity);
        host.tap("Spending");
        host.waitFor(2000);
        assertNotNull(host.screen(), host.find("Lantern Street", false));
        assertNotNull(host.screen(), host.find("-30", false));
        // the record's date, where the chapter title once stood
        assertTrue(host.screen(), host.screen().matches("(?s).*\"\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}\".*"));
    }

    @Test
    public void purchasedComicsListTheSeriesAndAutoBuyIsCancelled() {
        AppHost host = signInAndBuy("ines@example.com");
        host.tap("My");
        host.tap("pay_histoory");
        host.waitFor(3000);
        assertTrue(host.screen(), host.top() instanceof PurchasedComicsUSActivity);
        assertNotNull(host.screen(), host.find("Lantern Street", false));
        assertNotNull(host.screen(), host.find("Ep. 3 - Return to Sender", false));
        // listed once, with its count of bought chapters
        assertEquals(host.screen(), 1, host.screen().split("#tv_payed_comics_count \"\\(1\\)\"", -1).length - 1);

        host.tap("Auto-unlock");
        host.waitFor(2000);
        host.tap("btn_cancel_auto_pay");
        host.tap("Turn off");
        host.waitFor(2000);
        View cancel = host.find("btn_cancel_auto_pay", false);
        assertFalse(host.screen(), cancel != null && cancel.isShown());
    }

    @Test
    public void purchasedComicsOfAUserWithNoneDrawWithoutRows() throws Exception {
        AppHost host = SignInTest.signIn("theo@example.com");
        host.tap("My");
        host.tap("pay_histoory");
        host.waitFor(3000);
        assertTrue(host.screen(), host.top() instanceof PurchasedComicsUSActivity);
        // drawn as a phone draws a frame: the list's sticky header has no row to name
        File frame = File.createTempFile("purchased", ".png");
        host.png(frame.getPath());
        frame.delete();
    }
}
