package com.cyvetec.pay.comic.consume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import kkhost.FreshInstallBase;

import dordero.asia.fareast.navigation.NavUtils;

import kkhost.AppHost;
import kkstub.PayRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the pay layer's auto-buy box on, a locked chapter of a series the user auto-buys on
 * the server (mira: Second Serve, data/pay_auto_pay.json) is bought on opening, with no layer.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoPayTest extends FreshInstallBase {

    @Test
    public void autoBuySeriesChapterIsBoughtOnOpening() {
        AppHost host = SignInTest.signIn("mira@example.com");
        int before = PayRoutes.balanceOf(501);
        ChapterCoinPayTest.openLockedChapter(host);
        host.tap("mAutoPayView");
        host.back();
        host.waitFor(1000);

        NavUtils.openComicDetail(host.top(), "FindPage", null, 1002, 2012);
        host.settle();
        host.waitFor(4000);
        ComicInfiniteActivity reader = (ComicInfiniteActivity) host.top();
        assertEquals(before - 20, PayRoutes.balanceOf(501));
        assertTrue(reader.mainController.getCurrentComic().isCanView());
        assertNull(host.screen(), ChapterCoinPayTest.layer(reader));
    }
}
