package dordero.asia.fareast.comic.business.deeplink;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;


import com.cyvetec.pay.kkb.wallet.record.TradingRecordActivity;
import com.cyvetec.storage.kv.SharePrefUtil;

import dordero.asia.fareast.main.MainActivity;
import kkhost.AppHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** A deep link runs the action the server made its token for; a push runs its banner's action. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void returningUser() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
    }

    /** The activities the link left open, the top one first. */
    private static List<Activity> open(String param) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("kkmh://deeplinks?param=" + Uri.encode(param)))
                .setPackage(app.getPackageName());
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return start(intent);
    }

    private static List<Activity> start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppHost host = new AppHost();
        app.startActivity(intent);
        host.settle();
        host.waitFor(5000);
        return host.activities();
    }

    private static String param(String token) {
        String raw = "_kkmh_:1:{\"token\":\"" + token + "\",\"timestamp\":1}";
        return Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The records page opened; for a guest the records ask for sign-in, which comes on top. */
    private static boolean opened(List<Activity> activities) {
        return activities.stream().anyMatch(a -> a instanceof TradingRecordActivity);
    }

    @Test
    public void linkTokenOpensItsActionsScreen() {
        assertTrue(opened(open(param("dl-records"))));
    }

    /** A notification opens the launcher with its banner; the banner's action runs after the splash. */
    @Test
    public void pushBannerRunsItsAction() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, dordero.asia.fareast.main.LaunchActivity.class)
                .setData(Uri.parse("kkmh://push?banner_info=" + Uri.encode("{\"type\":4005,\"target_title\":\"Records\"}")));
        assertTrue(opened(start(push)));
    }

    @Test
    public void unknownTokenStaysOnHome() {
        assertTrue(open(param("dl-none")).get(0) instanceof MainActivity);
    }
}
