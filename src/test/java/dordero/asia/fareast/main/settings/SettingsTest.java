package dordero.asia.fareast.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvetec.client.library.kkpage.ui.activity.KKHybridActivity;
import com.cyvetec.library.businessbase.ui.view.ActionBar;
import com.cyvetec.storage.kv.SharePrefUtil;

import com.library.hybrid.sdk.webview.internal.chrome.ChromeWebView;
import kkhost.AppHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

/** The My tab opens Settings; the cache is measured and cleared; the terms open as a web page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void openSettings() throws Exception {
        SharePrefUtil.clear(app);
        SharePrefUtil.setWelcomeDialogShown();
        Files.write(new File(app.getCacheDir(), "img.cache").toPath(), new byte[4096]);
        host = new AppHost().launch();
        host.waitFor(4000);
        host.tap("My");
        host.tap("Settings");
        host.waitFor(500);
        assertTrue(host.top() instanceof SettingsActivity);
    }

    private String cacheSubtitle() {
        TextView subtitle = host.top().findViewById(com.dordero.northus.eng.R.id.clean_cache_layout)
                .findViewById(com.dordero.northus.eng.R.id.form_item_subtitle);
        return subtitle.getText().toString();
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsZero() {
        assertNotEquals("0 B", cacheSubtitle());
        host.tap("Clear cache");
        assertFalse(new File(app.getCacheDir(), "img.cache").exists());
        assertEquals("0 B", cacheSubtitle());
    }

    @Test
    public void termsOpenAsAWebPage() {
        host.tap("Terms of use");
        assertTrue(host.top() instanceof KKHybridActivity);
        ViewGroup content = host.top().findViewById(com.dordero.northus.eng.R.id.hybrid_content);
        WebView page = ((ChromeWebView) content.getChildAt(0)).getWebView();
        assertEquals(app.getString(com.dordero.northus.eng.R.string.service_agreement),
                ((ActionBar) host.top().findViewById(com.dordero.northus.eng.R.id.hybrid_action_bar)).getTitle().toString());
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().startsWith("http"));
        host.back();
        assertTrue(host.top() instanceof SettingsActivity);
    }
}
