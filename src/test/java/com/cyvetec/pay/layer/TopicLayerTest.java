package com.cyvetec.pay.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import kkhost.FreshInstallBase;
import com.cyvetec.pay.comic.consume.ChapterCoinPayTest;

import kkhost.AppHost;
import kkstub.PayRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The catalogue's season buy button hands the series to the pay layer facade (PayLayer ->
 * TopicLayerImpl), which loads the series' price info (comic_price_info_v2 with the topic) and
 * ends, as the layer is written, in its "no chapters to buy" dialog; a bought season (button
 * status 0) gets that dialog without a request. Nothing is spent.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicLayerTest extends FreshInstallBase {

    private static final String NONE_TO_BUY = "暂无可购买章节";

    /** The bundle the catalogue's season row builds (BriefCatalogUtil.buildArguments). */
    private static Bundle season(long topicId, int buttonStatus) {
        Bundle args = new Bundle();
        args.putLong("topicId", topicId);
        args.putInt("seasonIndex", 0);
        args.putInt("buttonStatus", buttonStatus);
        return args;
    }

    @Test
    public void seasonBuyLoadsTheSeriesPriceAndEndsInTheLayersDialog() {
        AppHost host = SignInTest.signIn("mira@example.com");
        int before = PayRoutes.balanceOf(501);
        ComicInfiniteActivity reader = ChapterCoinPayTest.openLockedChapter(host);
        ARouter.getInstance().navigation(PayLayer.class).show(reader, season(1001, 1));
        host.waitFor(2000);
        String screen = host.screen();
        assertNotNull(screen, host.find(NONE_TO_BUY, false));
        // A failed price request would end in the network toast instead.
        assertFalse(screen, screen.contains("toast"));
        assertEquals(before, PayRoutes.balanceOf(501));
    }

    @Test
    public void boughtSeasonGetsTheDialogAtOnce() {
        AppHost host = SignInTest.signIn("theo@example.com");
        ComicInfiniteActivity reader = ChapterCoinPayTest.openLockedChapter(host);
        ARouter.getInstance().navigation(PayLayer.class).show(reader, season(1001, 0));
        host.settle();
        assertNotNull(host.screen(), host.find(NONE_TO_BUY, false));
    }
}
