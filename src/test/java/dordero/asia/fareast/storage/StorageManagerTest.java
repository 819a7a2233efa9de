package dordero.asia.fareast.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvetec.storage.kv.SharePrefUtil;

import kkhost.AppHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** With the device's free space under the limit, home shows the storage-full tip once a day. */
@RunWith(RobolectricTestRunner.class)
public class StorageManagerTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void returning() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
    }

    /** Sets the free-space limit in bytes (the device's free space is what it is). */
    private static void lowSpaceLimit(long bytes) throws Exception {
        Field limit = StorageManager.class.getDeclaredField("lowSpaceThreshold");
        limit.setAccessible(true);
        limit.setLong(null, bytes);
    }

    private AppHost host;

    private String homeAfterChecks() {
        host = new AppHost().launch();
        host.waitFor(6000);
        // One home window at a time: the campaign pop window comes first, the tip after it closes.
        if (host.find("pop_window_close_btn", false) != null) {
            host.tap("pop_window_close_btn");
            host.waitFor(2000);
        }
        return host.screen();
    }

    @Test
    public void fullStorageShowsTheTipOnceADay() throws Exception {
        lowSpaceLimit(Long.MAX_VALUE / 2);
        String screen = homeAfterChecks();
        assertTrue(screen, screen.contains("Storage almost full"));
        // the cache is not on the SD card, so clearing it frees nothing: only OK is offered
        assertTrue(screen.contains("\"OK\""));
        assertFalse(screen.contains("\"Clear cache\""));
        host.tap("singleBtn");
        assertFalse(host.screen().contains("Storage almost full"));

        assertFalse(homeAfterChecks().contains("Storage almost full"));
    }

    @Test
    public void enoughSpaceShowsNoTip() throws Exception {
        lowSpaceLimit(20L * 1024 * 1024);
        assertFalse(homeAfterChecks().contains("Storage almost full"));
    }
}
