package com.cyvetec.pay.comic.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvetec.comic.launch.LaunchComicDetail;
import com.cyvetec.comic.ui.listener.IPayLayerCreator;
import com.cyvetec.library.base.KKServiceLoader;
import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.cyvetec.library.businessbase.ui.BaseActivity;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.pay.comic.api.ComicDataForPay;
import com.cyvetec.pay.comic.api.IComicPayLayerApi;
import com.cyvetec.pay.comic.layer.base.view.BaseLayer;
import com.cyvetec.pay.comic.layer.consume.view.CommonUSPayLayer;
import com.cyvetec.pay.comic.layer.track.param.ComicBuyReportData;
import com.cyvetec.storage.kv.SharePrefUtil;

import kkhost.AppHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chapter pay layer as the reader asks for it (the "comicLayerPlugin" service), against
 * the stub server's price info.
 */
@RunWith(RobolectricTestRunner.class)
public class PayLayerTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    private AppHost host;
    private BaseActivity page;
    private IComicPayLayerApi api;

    @Before
    public void start() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        // A guest: an earlier test class may have left its user signed in.
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
        SharePrefUtil.setWelcomeDialogShown();
        host = new AppHost().launch();
        host.waitFor(4000);
        page = (BaseActivity) host.top();
        api = KKServiceLoader.load(IComicPayLayerApi.class, "comicLayerPlugin");
    }

    private IPayLayerCreator creator() {
        return new IPayLayerCreator() {
            @Override public LaunchComicDetail getLaunchComicDetail() { return LaunchComicDetail.create(2003); }
            @Override public IComicPayLayerApi getPayLayerApi() { return api; }
            @Override public ComicBuyReportData getComicBuyReportData(long comicId) { return api.getBuyReportData(comicId); }
            @Override public boolean isLaunchComic(long comicId) { return comicId == 2003; }
            @Override public boolean canShowPayLayer() { return true; }
            @Override public BaseActivity getActivity() { return page; }
            @Override public void showLoading(boolean show, boolean buyComic, long comicId) { }
        };
    }

    private static ComicDataForPay chapter(long topicId, long chapterId) {
        ComicDataForPay data = new ComicDataForPay();
        data.setComicId(topicId);
        data.setChapterId(chapterId);
        data.setTitle("Ep. " + chapterId);
        data.setSubtitle("Lantern Street");
        return data;
    }

    private BaseLayer layer() {
        return ((ViewGroup) page.findViewById(android.R.id.content)).findViewWithTag("BaseLayer");
    }

    private String text(String idName) {
        int id = page.getResources().getIdentifier(idName, "id", page.getPackageName());
        return ((TextView) layer().findViewById(id)).getText().toString();
    }

    @Test
    public void lockedChapterShowsPriceAndSignInButtonToGuest() {
        assertNotNull(api);
        api.showPayLayer(creator(), chapter(1001, 2003));
        host.waitFor(2000);
        assertTrue(layer() instanceof CommonUSPayLayer);
        assertEquals("30", text("payTypeTitle"));
        assertEquals("Sign in to unlock", text("payButtonText"));
        assertNotNull(((CommonUSPayLayer) layer()).delegate);
    }

    @Test
    public void freeOrUnlockedChapterShowsNoLayer() {
        api.showPayLayer(creator(), chapter(1001, 2001));
        host.waitFor(2000);
        assertNull(layer());
        ComicDataForPay unlocked = chapter(1001, 2003);
        unlocked.setUnlocked(true);
        api.showPayLayer(creator(), unlocked);
        host.waitFor(1000);
        assertNull(layer());
        assertFalse(api.isPayLayerShowing(creator()));
    }
}
