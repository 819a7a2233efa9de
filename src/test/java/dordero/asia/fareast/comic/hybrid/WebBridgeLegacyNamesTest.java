package dordero.asia.fareast.comic.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvetec.client.library.kkpage.ui.activity.KKHybridActivity;
import com.cyvetec.library.navaction.NavActionHandler;
import com.cyvetec.library.navaction.model.ParcelableNavActionModel;
import com.cyvetec.library.webview.model.HybridParam;
import com.cyvetec.storage.kv.SharePrefUtil;
import com.google.gson.Gson;

import com.library.hybrid.sdk.webview.internal.chrome.ChromeWebView;
import dordero.asia.fareast.comic.hybrid.protocol.kkaction.WebEvent;
import dordero.asia.fareast.main.MainActivity;
import kkhost.AppHost;

import java.io.File;
import java.nio.file.Files;

import kkstub.MainpartRoutes;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web bridge, the calls of the older bridge's names that the newer handlers answer: a page's
 * rewarded ad (preload, ready, play), a desktop shortcut and the common info (device info, log
 * upload), called through "kkmh" as a page does.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeLegacyNamesTest {

    private static String server;
    private AppHost host;
    private int calls;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @Before
    public void start() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        host = new AppHost().launch();
        host.waitFor(4000);
    }

    private WebView open(String url) {
        ParcelableNavActionModel action = new Gson().fromJson(
                "{\"action_type\":18,\"hybrid_url\":\"" + url + "\",\"target_title\":\"Page\"}", ParcelableNavActionModel.class);
        assertTrue(new NavActionHandler.Builder(host.top(), action).execute());
        host.settle();
        assertTrue(host.top() instanceof KKHybridActivity);
        ViewGroup content = host.top().findViewById(com.dordero.northus.eng.R.id.hybrid_content);
        return ((ChromeWebView) content.getChildAt(0)).getWebView();
    }

    /** Calls kkmh.call(event, callbackId, params); returns the last answer once status is want (or any answer, want null). */
    private JSONObject call(WebView page, String event, String params, Integer want) throws Exception {
        WebEvent bridge = (WebEvent) shadowOf(page).getJavascriptInterface("kkmh");
        String callbackId = "cb" + (++calls);
        bridge.call(event, callbackId, params);
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String last = shadowOf(page).getLastEvaluatedJavascript();
            if (last != null && last.startsWith(callbackId + "('")) {
                JSONObject answer = new JSONObject(last.substring(callbackId.length() + 2, last.length() - 2));
                JSONObject data = answer.optJSONObject("data");
                if (want == null || (data != null && data.optInt("status", -1) == want)) {
                    return answer;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer for " + event);
    }

    @Test
    public void pagePreloadsChecksAndPlaysARewardedAd() throws Exception {
        WebView page = open("https://www.kkmh.com/h5/task");
        JSONObject blank = call(page, "is_ready_videos", "{\"ad_pos_id\":\" \"}", null);
        assertEquals(1002, blank.getInt("code"));
        assertEquals("ad_pos_id is empty", blank.getString("message"));
        assertEquals(0, call(page, "is_ready_videos", "{\"ad_pos_id\":\"task_ad\"}", null).getJSONObject("data").getInt("status"));

        call(page, "preloading_ad_videos", "{\"ad_pos_id\":\"task_ad\",\"extra\":\"{\\\"task_id\\\":7}\"}", 10);
        assertEquals(1, call(page, "is_ready_videos", "{\"ad_pos_id\":\"task_ad\"}", null).getJSONObject("data").getInt("status"));

        // Played through: start, end, reward, then closed (2) is the last word.
        call(page, "play_ad_videos", "{\"ad_pos_id\":\"task_ad\"}", 2);
        assertEquals(0, call(page, "is_ready_videos", "{\"ad_pos_id\":\"task_ad\"}", null).getJSONObject("data").getInt("status"));
    }

    @Test
    public void pageAddsAShortcutOnlyWithNameIconAndLink() throws Exception {
        WebView page = open("https://www.kkmh.com/h5/act");
        JSONObject noName = call(page, "linkDesk", "{\"name\":\"\",\"icon\":\"x\",\"link\":\"y\"}", null);
        assertEquals(600, noName.getInt("code"));
        assertEquals("Shortcut name can not be empty!", noName.getString("message"));
        assertEquals(400, call(page, "linkDesk", "{\"name\":\"Act\",\"icon\":\"x\"}", null).getInt("code"));

        JSONObject made = call(page, "linkDesk", "{\"name\":\"Act\",\"icon\":\"" + server
                + "/static/act_3366cc.png\",\"link\":\"https://www.kkmh.com/h5/act\"}", null);
        assertEquals(200, made.getInt("code"));
    }

    @Test
    public void shortcutAPagePinnedOpensItsLinkAfterTheLaunch() throws Exception {
        WebView page = open("https://www.kkmh.com/h5/act");
        assertEquals(200, call(page, "linkDesk", "{\"name\":\"Shelf\",\"icon\":\"" + server
                + "/static/act_3366cc.png\",\"link\":\"https://www.kkmh.com/h5/shelf\"}", null).getInt("code"));
        Intent shortcut = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class)
                .getPinnedShortcuts().get(0).getIntent();
        // The user leaves the app (the page, then back twice on the main screen) and taps the shortcut.
        host.back();
        host.back();
        host.back();
        assertTrue(host.isFinished());
        RuntimeEnvironment.getApplication().startActivity(shortcut);
        host.waitFor(5000);

        assertTrue(host.top() instanceof KKHybridActivity);
        HybridParam param = host.top().getIntent().getParcelableExtra("params");
        assertEquals("https://www.kkmh.com/h5/shelf", param.getUrl());
        assertTrue(host.activities().get(1) instanceof MainActivity);
    }

    @Test
    public void pageReadsDeviceInfoAndSendsTheNetworkTestLogs() throws Exception {
        WebView page = open("https://www.kkmh.com/h5/feedback");
        JSONObject info = call(page, "common", "{\"getinfo\":\"get_sys_device_info\"}", null)
                .getJSONObject("data").getJSONObject("get_sys_device_info");
        assertEquals("Android", info.getString("os"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), info.getString("package_id"));
        assertEquals(400, call(page, "common", "{\"getinfo\":\"read_history\"}", null).getInt("code"));

        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "network_test");
        dir.mkdirs();
        Files.write(new File(dir, "ping.txt").toPath(), "ping ok".getBytes());
        Files.write(new File(dir, "empty.txt").toPath(), new byte[0]);
        JSONObject sent = call(page, "common", "{\"getinfo\":\"upload_network_test_log\"}", null);
        // The empty file is refused and stays, named in the answer; the other one reached the server and is gone.
        assertEquals(200, sent.getInt("code"));
        assertEquals("empty.txt", sent.getJSONObject("data").getJSONObject("upload_network_test_log").getJSONArray("logs").getString(0));
        assertEquals("ping ok", MainpartRoutes.logs().get("NetworkTestLog/ping.txt"));
        assertTrue(new File(dir, "empty.txt").exists());
        assertTrue(!new File(dir, "ping.txt").exists());
    }
}
