package com.cyvetec.pay.comic.consume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import kkhost.FreshInstallBase;
import com.cyvetec.pay.kkb.recharge.activity.RechargeCenterActivity_US;

import dordero.asia.fareast.navigation.NavUtils;

import kkhost.AppHost;
import kkstub.PayRoutes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in reader unlocks a locked chapter from its pay layer, with coins or with a
 * rewarded ad (the TradPlus stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterCoinPayTest extends FreshInstallBase {

    private AppHost host;

    /** A reader left open reloads its layer on the next sign-in and takes the app's one ad. */
    @After
    public void closeReader() {
        for (Activity activity : host.activities()) {
            activity.finish();
        }
        host.settle();
    }

    /** Signs in and opens the locked Ep. 3 (30 coins) of topic 1001 as the Comics tab's cards do. */
    public static ComicInfiniteActivity openLockedChapter(AppHost host) {
        NavUtils.openComicDetail(host.top(), "FindPage", null, 1001, 2003);
        host.settle();
        host.waitFor(3000);
        return (ComicInfiniteActivity) host.top();
    }

    public static View layer(ComicInfiniteActivity reader) {
        return ((ViewGroup) reader.findViewById(android.R.id.content)).findViewWithTag("BaseLayer");
    }

    @Test
    public void payWithCoinsSpendsThemOnTheServerAndOpensTheChapter() {
        host = SignInTest.signIn("mira@example.com");
        int before = PayRoutes.balanceOf(501);
        ComicInfiniteActivity reader = openLockedChapter(host);
        assertNotNull(host.screen(), layer(reader));
        assertNotNull(host.screen(), host.find("Unlock for 30 coins", false));

        host.tap("payButtonLayout");
        host.waitFor(3000);
        assertEquals(before - 30, PayRoutes.balanceOf(501));
        assertTrue(reader.mainController.getCurrentComic().isCanView());
        assertNull(host.screen(), layer(reader));
    }

    @Test
    public void tooFewCoinsTakesTheRechargePath() {
        host = SignInTest.signIn("theo@example.com");
        openLockedChapter(host);
        host.tap("Top up to unlock");
        host.waitFor(2000);
        assertTrue(host.screen(), host.top() instanceof RechargeCenterActivity_US);
        assertEquals(0, PayRoutes.balanceOf(502));
    }

    @Test
    public void rewardedAdUnlocksTheChapter() {
        host = SignInTest.signIn("ines@example.com");
        // The main screen's refresh of the new user ends first (it would reload the layer).
        host.waitFor(5000);
        int before = PayRoutes.balanceOf(503);
        ComicInfiniteActivity reader = openLockedChapter(host);
        host.tap("mTVAdBar");
        // The ad and the unlock request take real time on the network threads, more under load.
        for (int i = 0; i < 30 && !reader.mainController.getCurrentComic().isCanView(); i++) {
            host.waitFor(500);
        }
        assertTrue(reader.mainController.getCurrentComic().isCanView());
        assertNull(host.screen(), layer(reader));
        assertEquals(before, PayRoutes.balanceOf(503));
    }
}
