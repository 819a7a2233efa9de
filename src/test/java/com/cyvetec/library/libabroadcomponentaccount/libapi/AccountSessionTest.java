package com.cyvetec.library.libabroadcomponentaccount.libapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvetec.client.library.gaea.GaeaDefaultActivity;
import com.cyvetec.library.businessbase.CookieMgr;
import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.cyvetec.library.libabroadcomponentaccount.libapi.activity.LogoutActivity;
import com.cyvetec.rtngaea.account.RTNGaeaAccount;
import com.facebook.react.ReactApplication;

import dordero.asia.fareast.main.MainActivity;
import kkhost.AppHost;
import kkstub.AccountRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign out from Settings, and close the account from Settings' account security screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void signedOut() {
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
    }

    /** A KKButton takes its taps on its text (mTVBtText). */
    private static void tapButton(AppHost host, String id) {
        View button = host.find(id, false);
        button.findViewById(button.getResources().getIdentifier("mTVBtText", "id", button.getContext().getPackageName()))
                .performClick();
        host.settle();
    }

    @Test
    public void logOutInSettingsEndsTheSession() {
        AppHost host = SignInTest.signIn("ines@example.com");
        assertEquals(503L, AccountManager.getUserId());
        host.tap("setting");
        host.tap("more_logout");
        tapButton(host, "base_dialog_negative");
        host.waitFor(2000);
        assertFalse(AccountManager.isLoggedIn());
        assertEquals("", CookieMgr.getInstance().getSession());
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.screen().contains("\"Login/Sign up\""));
    }

    /** Signs in and goes from Settings' account security to the close-account code step. */
    private static AppHost openCloseAccountCode(String email) {
        AppHost host = SignInTest.signIn(email);
        host.tap("setting");
        host.tap("setting_pwd_layout");
        assertTrue(host.top() instanceof GaeaDefaultActivity);
        // the account security page's JS calls closeYourAccount(false)
        ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(RTNGaeaAccount.class).closeYourAccount(false);
        host.settle();
        assertTrue(host.top() instanceof LogoutActivity);
        host.tap("Close account");
        host.tap("Logout");
        host.waitFor(1500);
        return host;
    }

    @Test
    public void closeAccountTakesTheEmailCodeAndDeletesTheAccount() {
        AppHost host = openCloseAccountCode("leaving@example.com");
        long id = AccountManager.getUserId();
        // a wrong code keeps the account
        String code = AccountRoutes.lastCode("leaving@example.com");
        host.type("mEditSolid", code.equals("000000") ? "111111" : "000000");
        host.waitFor(1500);
        assertTrue(AccountManager.isLoggedIn());
        host.type("mEditSolid", code);
        host.waitFor(2500);
        assertFalse(AccountManager.isLoggedIn());
        assertEquals("", CookieMgr.getInstance().getSession());
        assertNull(AccountRoutes.account(id));
    }

    @Test
    public void closeAccountCodeStepSurvivesARotation() {
        AppHost host = openCloseAccountCode("turning@example.com");
        long id = AccountManager.getUserId();
        host.recreate();
        host.type("mEditSolid", AccountRoutes.lastCode("turning@example.com"));
        host.waitFor(2500);
        assertFalse(AccountManager.isLoggedIn());
        assertNull(AccountRoutes.account(id));
    }
}
