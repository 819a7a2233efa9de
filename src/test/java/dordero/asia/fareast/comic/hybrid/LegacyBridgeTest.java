package dordero.asia.fareast.comic.hybrid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.client.library.kkpage.ui.activity.KKHybridActivity;
import com.cyvetec.library.abroad.adapi.AdManager;
import com.cyvetec.library.navaction.NavActionHandler;
import com.cyvetec.library.navaction.model.ParcelableNavActionModel;
import com.cyvetec.storage.kv.SharePrefUtil;
import com.dordero.northus.eng.R;
import com.google.gson.Gson;
import com.library.hybrid.sdk.webview.internal.chrome.ChromeWebView;
import com.minotia.MediaStoreTestProvider;

import dordero.asia.fareast.comic.ui.photo.album.AlbumActivity;
import kkhost.AppHost;
import kotlin.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older web bridge: a web page calls a command by loading kkmhhybrid://command?callback=..&param=..;
 * the page's bridge service takes the url, EventController runs the command and the answer comes
 * back into the page as callback('<json>').
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyBridgeTest {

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

    private WebView open(String url) {
        ParcelableNavActionModel action = new Gson().fromJson(
                "{\"action_type\":18,\"hybrid_url\":\"" + url + "\",\"target_title\":\"Page\"}", ParcelableNavActionModel.class);
        assertTrue(new NavActionHandler.Builder(host.top(), action).execute());
        host.settle();
        ViewGroup content = host.top().findViewById(R.id.hybrid_content);
        return ((ChromeWebView) content.getChildAt(0)).getWebView();
    }

    /** Loads the command's url in the page as its script would; true when the bridge took it. */
    private boolean load(WebView page, String command, String callback, String param) {
        String url = "kkmhhybrid://" + command + "?callback=" + callback + (param == null ? "" : "&param=" + Uri.encode(param));
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    /** The answer the page's function callback got. */
    private JSONObject answer(WebView page, String callback) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String last = shadowOf(page).getLastEvaluatedJavascript();
            if (last != null && last.startsWith(callback + "('")) {
                return new JSONObject(last.substring(callback.length() + 2, last.length() - 2));
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer for " + callback);
    }

    /** Loads the command with a png and a gif in the album; picks the png, the only one offered. */
    private File pickFromAlbum(WebView page, String command, String callback, String param) throws Exception {
        MediaStoreTestProvider.Companion.register();
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreTestProvider.Companion.add("images", new Pair<>("_data", shot.getPath()), new Pair<>("mime_type", "image/png"),
                new Pair<>("_size", shot.length()), new Pair<>("width", 30), new Pair<>("date_added", 1));
        MediaStoreTestProvider.Companion.add("images", new Pair<>("_data", shot.getPath() + ".gif"), new Pair<>("mime_type", "image/gif"),
                new Pair<>("_size", 10), new Pair<>("width", 30), new Pair<>("date_added", 2));
        Activity web = host.top();
        assertTrue(load(page, command, callback, param));
        host.settle();
        assertTrue(host.top() instanceof AlbumActivity);
        RecyclerView grid = host.top().findViewById(R.id.album_images);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).performClick();
        host.settle();
        assertEquals(web, host.top());
        return shot;
    }

    @Test
    public void pageCopiesTextAndPicksFromTheAlbum() throws Exception {
        WebView page = open("https://www.kkmh.com/h5/act");
        assertTrue(load(page, "copy_text", "copied", "{\"text\":\"it's here\"}"));
        JSONObject copied = answer(page, "copied");
        assertEquals(200, copied.getInt("code"));
        assertEquals("it's here", copied.getString("data"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("it's here", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        File shot = pickFromAlbum(page, "album", "picked", "{\"key\":\"a\",\"type\":[\"png\"]}");
        JSONObject data = answer(page, "picked").getJSONObject("data");
        assertEquals("a", data.getString("key"));
        assertEquals(0, data.getInt("status"));
        assertEquals("shot.png", data.getString("name"));
        assertEquals("png", data.getString("format"));
        assertEquals(shot.length(), data.getLong("size"));
    }

    @Test
    public void pageUploadsThePictureItPicksFromTheAlbum() throws Exception {
        WebView page = open("https://www.kkmh.com/h5/act");
        File shot = pickFromAlbum(page, "uploadFile", "up", "{\"key\":\"u\",\"type\":[\"png\"]}");
        // Picked (4), then the upload's answer (0) on the same callback.
        JSONObject data = answer(page, "up").getJSONObject("data");
        for (int i = 0; i < 200 && data.getInt("status") == 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            data = answer(page, "up").getJSONObject("data");
        }
        assertEquals(0, data.getInt("status"));
        assertEquals("u", data.getString("key"));
        try (InputStream stored = new URL(data.getString("qinniu_key")).openStream()) {
            assertArrayEquals(Files.readAllBytes(shot.toPath()), stored.readAllBytes());
        }
    }

    @Test
    public void pageReadsSystemInfoAndRequestsAnApiWithoutParams() throws Exception {
        WebView page = open("https://www.kkmh.com/h5/act");
        load(page, "sys", "sys", "{\"info\":\"system\"}");
        assertEquals("en", answer(page, "sys").getJSONObject("data").getString("language"));
        load(page, "requestapi", "api", "{\"url\":\"" + AppHost.startServer() + "/search/app/hot_word\",\"type\":\"GET\"}");
        assertTrue(answer(page, "api").toString().contains("hot_words"));
    }

    @Test
    public void pagePreloadsARewardedAdAndPlaysIt() throws Exception {
        WebView page = open("https://www.kkmh.com/h5/act");
        String ad = "{\"ad_pos_id\":\"unit_page\",\"context_id\":\"c1\"}";
        load(page, "preloading_ad_videos", "pre", ad);
        assertEquals(200, answer(page, "pre").getInt("code"));
        assertTrue(AdManager.Companion.getInstance().getTradPlusPlatFrom().isReady());
        // Played at the page's own position; the last status is closed (2).
        load(page, "play_ad_videos", "play", ad);
        assertEquals(2, answer(page, "play").getJSONObject("data").getInt("status"));
        assertEquals("unit_page", AdManager.Companion.getInstance().getTradPlusPlatFrom().getAdInfo().getSceneId());
    }

    @Test
    public void unknownCommandsBadParamsAndOtherSitesAreAnswered() throws Exception {
        WebView page = open("https://pages.example.org/act");
        // Other urls load as usual.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://pages.example.org/next"));
        assertTrue(load(page, "no_such_command", "u", "{}"));
        JSONObject unknown = answer(page, "u");
        assertEquals(1, unknown.getInt("errno"));
        assertEquals("can not recognise the host: no_such_command", unknown.getString("msg"));
        assertEquals(0, unknown.getJSONObject("data").length());
        // Another site reaches only the open commands.
        load(page, "copy_text", "denied", "{\"text\":\"x\"}");
        assertEquals(403, answer(page, "denied").getInt("code"));
        load(page, "bottom", "empty", null);
        assertEquals(" the param is null.", answer(page, "empty").getString("msg"));
        load(page, "bottom", "bad", "not json");
        assertEquals(1, answer(page, "bad").getInt("errno"));
        load(page, "forward", "tag", "{\"topage\":\"load_tag_detail\",\"totype\":\"native\",\"todata\":{}}");
        assertEquals(1, answer(page, "tag").getInt("errno"));
    }
}
