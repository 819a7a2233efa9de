package dordero.asia.fareast.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import androidx.fragment.app.Fragment;

import dordero.asia.fareast.storage.kv.PreferencesStorageUtil;
import com.cyvetec.storage.kv.SharePrefUtil;
import com.cyvetec.library.base.utils.ProcessUtils;

import dordero.asia.fareast.main.launch.WelcomeFragment;
import kkhost.AppHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** ST1-ST3: the start from the launcher, as the app runs it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** Each test starts as a fresh install: the stores outlive the Application between tests. */
    @Before
    public void freshInstall() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
    }

    private static AppHost startReturning() {
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost().launch();
        host.waitFor(4000);
        return host;
    }

    @Test
    public void firstRunAgreeStoresConsentAndReachesMain() {
        AppHost host = new AppHost().launch();
        assertTrue(host.top() instanceof LaunchActivity);
        assertTrue(((LaunchActivity) host.top()).getSupportFragmentManager()
                .findFragmentById(com.dordero.northus.eng.R.id.content) instanceof WelcomeFragment);
        host.tap("mBTSubmit");
        assertTrue(SharePrefUtil.isWelcomeDialogShown());
        host.waitFor(4000);
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void firstRunDeclineStaysWithoutConsent() {
        AppHost host = new AppHost().launch();
        host.tap("mBTClose");
        assertFalse(host.isFinished());
        assertTrue(((LaunchActivity) host.top()).getSupportFragmentManager()
                .findFragmentById(com.dordero.northus.eng.R.id.content) instanceof WelcomeFragment);
        assertFalse(SharePrefUtil.isWelcomeDialogShown());
    }

    @Test
    public void tabBarSwitchesTabsAndBackTwiceExits() {
        AppHost host = startReturning();
        MainActivity main = (MainActivity) host.top();
        assertEquals(3, MainActivity.Companion.getNavBarTabCount());
        assertShown(main.getFragmentByTabId(0));
        host.tap("Library");
        assertShown(main.getFragmentByTabId(2));
        host.tap("My");
        assertShown(main.getFragmentByTabId(3));
        host.back();
        assertSame(main, host.top());
        host.back();
        assertTrue(host.isFinished());
    }

    @Test
    public void savedTabComesBackAfterRecreation() {
        AppHost host = startReturning();
        host.tap("Library");
        Activity recreated = host.recreate();
        assertShown(((MainActivity) recreated).getFragmentByTabId(2));
    }

    @Test
    public void deviceIdAndRemoteConfigAreStored() {
        startReturning();
        assertTrue(PreferencesStorageUtil.getKkdid().startsWith("kkdid-"));
        assertEquals(300_000, PreferencesStorageUtil.getPollingIntervalMillis());
    }

    @Test
    public void subProcessIsToldFromMainBeforeAndroid9() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":push", Process.myPid(), null)));
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        try {
            assertTrue(ProcessUtils.isSubProcess());
            assertFalse(ProcessUtils.isMainProcess());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private static void assertShown(Fragment fragment) {
        assertNotNull(fragment);
        assertTrue(fragment.isAdded() && !fragment.isHidden());
    }
}
