package dordero.asia.fareast.comic.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvetec.client.library.kkpage.ui.activity.KKHybridActivity;
import com.cyvetec.library.navaction.NavActionHandler;
import com.cyvetec.library.navaction.model.ParcelableNavActionModel;
import com.cyvetec.storage.kv.SharePrefUtil;
import com.google.gson.Gson;

import com.library.hybrid.sdk.webview.internal.chrome.ChromeWebView;
import dordero.asia.fareast.comic.hybrid.protocol.kkaction.WebEvent;
import dordero.asia.fareast.navigation.NavUtils;
import kkhost.AppHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web bridge: a web page calls the JS interface "kkmh" as the web view would; the handler of the
 * event runs and its answer comes back into the page as callbackId('<json>').
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private AppHost host;
    private int calls;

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

    /** Opens url as a web nav action does and returns its web view. */
    private WebView open(String url) {
        Activity main = host.top();
        ParcelableNavActionModel action = new Gson().fromJson(
                "{\"action_type\":18,\"hybrid_url\":\"" + url + "\",\"target_title\":\"Page\"}", ParcelableNavActionModel.class);
        assertTrue(new NavActionHandler.Builder(main, action).execute());
        host.settle();
        return shown();
    }

    /** The web view of the page on top. */
    private WebView shown() {
        assertTrue(host.top() instanceof KKHybridActivity);
        ViewGroup content = host.top().findViewById(com.dordero.northus.eng.R.id.hybrid_content);
        return ((ChromeWebView) content.getChildAt(0)).getWebView();
    }

    /** Calls kkmh.call(event, callbackId, params) and returns the JSON the page's callback got. */
    private JSONObject call(WebView page, String event, String params) throws Exception {
        WebEvent bridge = (WebEvent) shadowOf(page).getJavascriptInterface("kkmh");
        String callbackId = "cb" + (++calls);
        bridge.call(event, callbackId, params);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String last = shadowOf(page).getLastEvaluatedJavascript();
            if (last != null && last.startsWith(callbackId + "('")) {
                return new JSONObject(last.substring(callbackId.length() + 2, last.length() - 2));
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer for " + event);
    }

    @Test
    public void pageStoresReadsAndCopiesThroughTheBridge() throws Exception {
        WebView page = open("https://www.kkmh.com/h5/act");
        assertEquals(200, call(page, "set_storage", "{\"key\":\"k\",\"data\":{\"n\":3}}").getInt("code"));
        JSONObject read = call(page, "get_storage", "{\"key\":\"k\"}");
        assertEquals(3, read.getJSONObject("data").getInt("n"));
        assertEquals(200, call(page, "remove_storage", "{\"key\":\"k\"}").getInt("code"));
        assertEquals(600, call(page, "get_storage", "{\"key\":\"k\"}").getInt("code"));

        JSONObject copied = call(page, "copy_text", "{\"text\":\"it's here\"}");
        assertEquals("it's here", copied.getJSONObject("data").getString("text"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("it's here", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // finish runs on the UI thread and closes the page; it answers nothing.
        Activity web = host.top();
        ((WebEvent) shadowOf(page).getJavascriptInterface("kkmh")).call("finish", "done", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
        // The closed page's web view is taken out of its ChromeWebView and destroyed.
        host.settle();
        assertNull(page.getParent());
        assertTrue(shadowOf(page).wasDestroyCalled());
    }

    @Test
    public void otherSitesReachOnlyOpenHandlers() throws Exception {
        WebView page = open("https://pages.example.org/act");
        assertEquals(403, call(page, "copy_text", "{\"text\":\"x\"}").getInt("code"));
        // Storage handlers are OPEN.
        assertEquals(200, call(page, "set_storage", "{\"key\":\"k\",\"data\":{}}").getInt("code"));
    }

    @Test
    public void appsOwnPagesReachEveryHandler() throws Exception {
        // The FAQ page, opened as the My tab opens it, is on the app's H5 host.
        NavUtils.openFaq(host.top());
        host.settle();
        assertEquals(200, call(shown(), "copy_text", "{\"text\":\"faq\"}").getInt("code"));
    }

    @Test
    public void unknownEventsAndBadParamsAreAnswered() throws Exception {
        WebView page = open("https://www.kkmh.com/h5/act");
        assertEquals(404, call(page, "no_such_event", "{}").getInt("code"));
        assertEquals(400, call(page, "copy_text", "{}").getInt("code"));
        assertEquals(400, call(page, "copy_text", "{\"text\":5}").getInt("code"));
        assertEquals(400, call(page, "copy_text", "not json").getInt("code"));
        assertEquals(600, call(page, "set_storage", null).getInt("code"));
        assertEquals(600, call(page, "set_storage", "{\"key\":\"k\"}").getInt("code"));
    }
}
