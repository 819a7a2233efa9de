package dordero.asia.fareast.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvetec.library.navaction.NavActionHandler;
import com.cyvetec.library.navaction.model.ParcelableNavActionModel;
import com.cyvetec.library.webview.model.HybridParam;
import com.cyvetec.storage.kv.SharePrefUtil;
import com.google.gson.Gson;

import dordero.asia.fareast.main.MainActivity;
import kkhost.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A server action, as the API hands it, runs through NavActionHandler to its screen. */
@RunWith(RobolectricTestRunner.class)
public class NavActionTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    private static MainActivity startMain(AppHost host) {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        host.launch().waitFor(4000);
        return (MainActivity) host.top();
    }

    private static ParcelableNavActionModel action(String json) {
        return new Gson().fromJson(json, ParcelableNavActionModel.class);
    }

    @Test
    public void shelfActionOpensTheLibraryTab() {
        AppHost host = new AppHost();
        MainActivity main = startMain(host);
        // The Library tab has not been opened: its page is made but not yet shown.
        assertFalse(main.getFragmentByTabId(2).isAdded());
        boolean handled = new NavActionHandler.Builder(main, action("{\"type\":121}"))
                .putExtra("nav_action_triggerPage", "HomeTopBanner").execute();
        host.settle();
        assertTrue(handled);
        MainActivity shown = (MainActivity) host.top();
        assertTrue(shown.getFragmentByTabId(2).isAdded() && !shown.getFragmentByTabId(2).isHidden());
    }

    @Test
    public void shelfActionStartingTheAppOpensTheLibraryTab() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost();
        // what the shelf action starts when the main page isn't running
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("_intent_main_topage_", "mine/bookshelf"));
        host.settle();
        host.waitFor(4000);
        MainActivity shown = (MainActivity) host.top();
        assertTrue(shown.getFragmentByTabId(2).isAdded() && !shown.getFragmentByTabId(2).isHidden());
    }

    @Test
    public void webActionOpensTheWebPageWithItsUrl() {
        AppHost host = new AppHost();
        MainActivity main = startMain(host);
        assertTrue(new NavActionHandler.Builder(main,
                action("{\"action_type\":18,\"hybrid_url\":\" https://h5.example/act?alpha_screen=1 \",\"target_title\":\"Event\"}"))
                .execute());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cyvetec.client.library.kkpage.ui.activity.KKHybridActivity", intent.getComponent().getClassName());
        HybridParam param = intent.getParcelableExtra("params");
        assertEquals("https://h5.example/act?alpha_screen=1", param.getUrl());
        assertEquals("Event", param.getTitle());
        assertTrue(param.getExtras().getBoolean("translucent"));
    }

    @Test
    public void unknownTypeAndEmptyUrlAreNotRun() {
        AppHost host = new AppHost();
        MainActivity main = startMain(host);
        assertFalse(new NavActionHandler.Builder(main, action("{\"type\":9999}")).execute());
        assertTrue(new NavActionHandler.Builder(main, action("{\"type\":18}")).execute());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
