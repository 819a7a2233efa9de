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

/** M13: a deep link opened from outside runs the action the server made its token for. */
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

    private static Activity open(String param) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("kkmh://deeplinks?param=" + Uri.encode(param)))
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        AppHost host = new AppHost();
        app.startActivity(intent);
        host.settle();
        host.waitFor(5000);
        return host.top();
    }

    private static String param(String token) {
        String raw = "_kkmh_:1:{\"token\":\"" + token + "\",\"timestamp\":1}";
        return Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void linkTokenOpensItsActionsScreen() {
        Activity top = open(param("dl-records"));
        assertTrue(top instanceof TradingRecordActivity);
    }

    @Test
    public void unknownTokenStaysOnHome() {
        assertTrue(open(param("dl-none")) instanceof MainActivity);
    }
}
