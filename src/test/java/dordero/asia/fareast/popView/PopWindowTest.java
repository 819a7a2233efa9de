package dordero.asia.fareast.popView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.cyvetec.app.floatwindow.HomeFloatWindowEnableManager;
import com.cyvetec.app.floatwindow.HomeFloatWindowPriorityManager;
import com.cyvetec.library.keyValueStorage.sp.KvManager;
import com.cyvetec.pay.kkb.wallet.record.TradingRecordActivity;
import com.cyvetec.storage.kv.SharePrefUtil;
import com.dordero.asia.fareast.common.button.KKButton;

import dordero.asia.fareast.main.MainActivity;
import dordero.asia.fareast.popView.manager.PopWindowController;
import kkhost.AppHost;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home pop window shows the running campaign once; its tap runs the campaign's action. */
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

    /** A new process: the home float-window queue holds nothing from earlier tests' screens. */
    private static void newProcessQueue() throws Exception {
        HomeFloatWindowPriorityManager queue = HomeFloatWindowPriorityManager.Companion.getInstance();
        Field pending = HomeFloatWindowPriorityManager.class.getDeclaredField("pending");
        Field showing = HomeFloatWindowPriorityManager.class.getDeclaredField("showing");
        pending.setAccessible(true);
        showing.setAccessible(true);
        ((List<?>) pending.get(queue)).clear();
        ((Map<?, ?>) showing.get(queue)).clear();
    }

    @Test
    public void runningCampaignShowsOnceAndItsTapRunsItsAction() throws Exception {
        newProcessQueue();
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        // A new install: no campaign seen yet (the store outlives the Application between tests).
        KvManager.Companion.getDefault().remove("times_show_pop_window").apply();
        AppHost host = new AppHost().launch();
        assertTrue(waitForPop(host, 8000));
        MainActivity main = (MainActivity) host.top();
        host.tap("pop_window_image");
        // The records page opened; for a guest its records ask for sign-in, which comes on top.
        assertTrue(host.activities().stream().anyMatch(a -> a instanceof TradingRecordActivity));
        for (int i = 0; i < 3 && host.top() != main; i++) {
            host.back();
        }
        host.waitFor(5000);
        assertNull(host.find("pop_window_image", false));

        // The campaign may pop once: asked again, the server's answer shows nothing.
        new PopWindowController(main).showAwardLayer();
        assertTrue(!waitForPop(host, 3000));
    }

    @Test
    public void notificationDialogTellsWhatItsButtonsDo() throws Exception {
        newProcessQueue();
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        HomeFloatWindowEnableManager.getInstance().setEnabled(2009, true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AppHost host = new AppHost().launch();
        for (int waited = 0; waited < 8000 && host.find("base_dialog_negative", false) == null; waited += 250) {
            host.waitFor(250);
        }
        assertEquals("Updates of the comics you follow", ((TextView) host.find("base_dialog_content", false)).getText().toString());
        // the button that only tracks "NotNow", and the one that opens the settings
        assertEquals("Not now", ((KKButton) host.find("base_dialog_positive", false)).getText());
        assertEquals("Turn on", ((KKButton) host.find("base_dialog_negative", false)).getText());
    }
}
