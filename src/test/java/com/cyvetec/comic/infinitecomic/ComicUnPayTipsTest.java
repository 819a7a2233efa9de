package com.cyvetec.comic.infinitecomic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity;
import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.pay.comic.provider.ComicLayerService;
import com.cyvetec.storage.kv.SharePrefUtil;

import kkhost.AppHost;
import kkstub.ReaderRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** R7: a locked chapter hands over to the pay layer; leaving it asks for the task-center toast. */
@RunWith(RobolectricTestRunner.class)
public class ComicUnPayTipsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void freshGuest() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
    }

    /**
     * Leaves the reader as a device does on back: Android's task manager finishes the page through
     * its finish() (Robolectric's back marks it finishing without that call).
     */
    private static void leave(AppHost host, ComicInfiniteActivity reader) {
        reader.finish();
        host.settle();
        host.waitFor(2000);
    }

    @Test
    public void leavingLockedChapterAsksForTaskToast() {
        AppHost host = new AppHost();
        ComicInfiniteActivity reader = ComicReaderTest.openChapter(host, 1001, 2003);
        assertTrue(new ComicLayerService().isLayerShowing(reader));

        leave(host, reader);
        assertTrue(ReaderRoutes.wasToastAsked(2003));
    }

    /** A free chapter shows no pay layer, so leaving it asks for no toast. */
    @Test
    public void leavingFreeChapterAsksForNoToast() {
        AppHost host = new AppHost();
        ComicInfiniteActivity reader = ComicReaderTest.openChapter(host, 1001, 2001);
        assertFalse(new ComicLayerService().isLayerShowing(reader));

        leave(host, reader);
        assertFalse(ReaderRoutes.wasToastAsked(2001));
    }
}
