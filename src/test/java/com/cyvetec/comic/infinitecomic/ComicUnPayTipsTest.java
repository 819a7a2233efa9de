package com.cyvetec.comic.infinitecomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity;
import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.cyvetec.pay.comic.consume.ChapterCoinPayTest;
import com.cyvetec.pay.kkb.recharge.activity.RechargeCenterActivity_US;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A locked chapter hands over to the pay layer; leaving it asks for the task-center toast. */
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

    /** The action button of a toast shown in a page's window, or null. */
    private static TextView toastAction() {
        Object windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View view : ((ShadowWindowManagerImpl) windows).getViews()) {
            TextView action = view.findViewById(com.cyvetec.library.ui.R.id.kk_toast_action_btn);
            if (action != null && action.getVisibility() == View.VISIBLE) {
                return action;
            }
        }
        return null;
    }

    /**
     * The task toast shows its "Top up" action as a button; a tap runs it (nav action 21: the
     * coin store, for a signed-in reader).
     */
    @Test
    public void taskToastActionIsShownAndRuns() {
        AppHost host = SignInTest.signIn("pia@example.com");
        ComicInfiniteActivity reader = ChapterCoinPayTest.openLockedChapter(host);
        reader.finish();
        host.settle();
        TextView action = null;
        for (int i = 0; i < 40 && action == null; i++) {
            host.waitFor(100);
            action = toastAction();
        }
        assertEquals("Top up", String.valueOf(action == null ? null : action.getText()));
        action.performClick();
        host.settle();
        host.waitFor(1000);
        assertTrue(String.valueOf(host.top()), host.top() instanceof RechargeCenterActivity_US);
    }
}
