package dordero.asia.fareast.comic.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvetec.client.library.kkpage.ui.activity.KKHybridActivity;
import com.cyvetec.comic.hybrid.manager.KKWebAgentManager;
import com.cyvetec.comic.launch.LaunchHybrid;
import com.cyvetec.library.navaction.NavActionHandler;
import com.cyvetec.library.navaction.model.ParcelableNavActionModel;
import com.cyvetec.library.webview.model.HybridParam;
import com.cyvetec.storage.kv.SharePrefUtil;
import com.dordero.northus.eng.R;
import com.google.gson.Gson;

import com.library.hybrid.sdk.webview.internal.chrome.ChromeWebView;
import dordero.asia.fareast.app.Client;
import java.util.Map;
import kkhost.AppHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Web page params: what a web page's URL and params ask of the page (background colour and
 * transparency, the capsule's close and feedback menu) is applied by the page's param handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageParamsTest {

    private AppHost host;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void start() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        host = new AppHost().launch();
        host.waitFor(4000);
    }

    /** Opens url as a web nav action does and returns the page's content container. */
    private ViewGroup open(String url) {
        ParcelableNavActionModel action = new Gson().fromJson(
                "{\"action_type\":18,\"hybrid_url\":\"" + url + "\",\"target_title\":\"Page\"}", ParcelableNavActionModel.class);
        assertTrue(new NavActionHandler.Builder(host.top(), action).execute());
        host.settle();
        assertTrue(host.top() instanceof KKHybridActivity);
        return host.top().findViewById(R.id.hybrid_content);
    }

    @Test
    public void pageUrlSetsItsBackground() {
        ViewGroup content = open("https://www.kkmh.com/h5/act?alpha_screen=1&backgroundColor=ff8800");
        assertEquals(Color.TRANSPARENT, shadowOf(((ChromeWebView) content.getChildAt(0)).getWebView()).getBackgroundColor());
        assertEquals(0xFFFF8800, ((ColorDrawable) content.getBackground()).getColor());

        host.back();
        // A colour that doesn't parse is reported: the page is left cleared, with no colour and no capsule.
        ViewGroup other = open("https://www.kkmh.com/h5/act?backgroundColor=zz");
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) other.getBackground()).getColor());
        assertNull(other.findViewById(R.id.capsule_close));
    }

    @Test
    public void pageIsRequestedWithTheAppsAgentAndHeaders() {
        WebView page = ((ChromeWebView) open("https://www.kkmh.com/h5/act").getChildAt(0)).getWebView();
        assertEquals(Client.getUserAgent(), page.getSettings().getUserAgentString());
        Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
        assertEquals(Client.getHashedSerial(), headers.get("Muid"));
        assertEquals(Client.getAndroidIdWithPrefix(), headers.get("X-Device"));
    }

    @Test
    public void capsuleClosesThePageAndOffersFeedback() {
        Activity main = host.top();
        KKWebAgentManager.INSTANCE.open(main, LaunchHybrid.create("https://www.kkmh.com/h5/act").extra("capsule_type", 1));
        host.settle();
        Activity page = host.top();
        assertTrue(page instanceof KKHybridActivity);

        host.tap("capsule_menu");
        // No feedback URL is configured, so the menu opens the native feedback web page.
        View item = host.find("Feedback", false);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(KKHybridActivity.class.getName(), feedback.getComponent().getClassName());
        HybridParam param = feedback.getParcelableExtra("params");
        assertEquals("Feedback", param.getTitle());
        host.settle();

        host.tap("capsule_close");
        assertTrue(page.isFinishing());
    }
}
