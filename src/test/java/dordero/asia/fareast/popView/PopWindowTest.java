package dordero.asia.fareast.popView;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvetec.pay.kkb.wallet.record.TradingRecordActivity;
import com.cyvetec.storage.kv.SharePrefUtil;

import dordero.asia.fareast.main.MainActivity;
import dordero.asia.fareast.popView.manager.PopWindowController;
import kkhost.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** M9: the home pop window shows the running campaign once; its tap runs the campaign's action. */
@RunWith(RobolectricTestRunner.class)
public class PopWindowTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    private static boolean waitForPop(AppHost host, long millis) {
        for (long waited = 0; waited < millis; waited += 250) {
            if (host.find("pop_window_image", false) != null) {
                return true;
            }
            host.waitFor(250);
        }
        return false;
    }

    @Test
    public void runningCampaignShowsOnceAndItsTapRunsItsAction() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost().launch();
        assertTrue(waitForPop(host, 8000));
        MainActivity main = (MainActivity) host.top();
        host.tap("pop_window_image");
        assertTrue(host.top() instanceof TradingRecordActivity);
        host.back();
        host.waitFor(5000);
        assertNull(host.find("pop_window_image", false));

        // The campaign may pop once: asked again, the server's answer shows nothing.
        new PopWindowController(main).showAwardLayer();
        assertTrue(!waitForPop(host, 3000));
    }
}
