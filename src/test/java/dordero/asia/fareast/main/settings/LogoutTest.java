package dordero.asia.fareast.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvetec.library.businessbase.CookieMgr;
import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.dordero.northus.eng.R;

import kkhost.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings' log out asks first; confirming signs out on the server and clears the account here. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private AppHost host;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void signedInSettings() {
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
        host = SignInTest.signIn("theo@example.com");
        assertTrue(AccountManager.isLoggedIn());
        host.tap("My");
        host.tap("Settings");
        host.waitFor(500);
        assertTrue(host.top() instanceof SettingsActivity);
        host.tap("Log out");
        assertTrue(host.screen().contains("Are you sure you want to log out?"));
    }

    /** Later tests start signed out: this test's screens stay on the account listeners. */
    @After
    public void signOut() {
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
    }

    @Test
    public void confirmSignsOutAndClearsTheSession() {
        // the dialog's title reads "Log out" too; its confirm button is the second one, taking
        // clicks on its text
        host.find("base_dialog_negative", false).findViewById(R.id.mTVBtText).performClick();
        host.settle();
        host.waitFor(1500);
        assertFalse(AccountManager.isLoggedIn());
        assertEquals("", CookieMgr.getInstance().getSession());
        assertFalse(host.screen().contains("Are you sure"));
    }

    @Test
    public void cancelKeepsTheUserSignedIn() {
        host.tap("Cancel");
        host.waitFor(500);
        assertTrue(AccountManager.isLoggedIn());
        assertEquals(502L, AccountManager.getUserId());
        assertTrue(host.top() instanceof SettingsActivity);
    }
}
