package com.cyvetec.library.libabroadcomponentaccount.libapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvetec.library.businessbase.CookieMgr;
import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.cyvetec.library.libabroadcomponentaccount.libapi.activity.AccountActivity;
import com.cyvetec.library.net.client.NetWorkClientBuilder;
import com.cyvetec.library.net.client.RealNetWorkClient;
import com.cyvetec.storage.kv.SharePrefUtil;

import dordero.asia.fareast.comic.network.DomainConfig;
import dordero.asia.fareast.main.MainActivity;
import kkhost.AppHost;
import kkstub.AccountRoutes;

import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in from the My tab's header, by email code or Google, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void signedOut() {
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
    }

    /** Starts as a returning user and opens the sign-in screen from the My tab's header. */
    public static AppHost openLogin() {
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost().launch();
        host.waitFor(3000);
        host.tap("My");
        host.tap("Login/Sign up");
        return host;
    }

    /**
     * Signs in as a user would: My tab header, "Continue with email", the email, then the code the
     * stub server mailed. Users of data/users.json: mira@example.com (501), theo@example.com (502),
     * ines@example.com (503); any other address signs up a new user.
     */
    public static AppHost signIn(String email) {
        AppHost host = openLogin();
        host.tap("mBTLogin");
        host.type("mEdEmail", email);
        host.tap("mBTSubmit");
        host.waitFor(1500);
        host.type("mEditSolid", AccountRoutes.lastCode(email));
        host.waitFor(2500);
        return host;
    }

    @Test
    public void emailCodeSignsInAndTheSessionCookieIsSent() {
        AppHost host = signIn("mira@example.com");
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(AccountManager.isLoggedIn());
        assertEquals(501L, AccountManager.getUserId());
        // user/me answers only a request that carries the session cookie
        assertEquals("Mira Vale", AccountManager.getSignUserInfo().getNickname());
        assertFalse(CookieMgr.getInstance().getSession().isEmpty());
        assertTrue(host.screen().contains("\"Mira Vale\""));
    }

    @Test
    public void theSessionCookieGoesOnlyToTheAppsHosts() {
        CookieMgr.getInstance().saveCookie("session", "s1");
        CookieJar jar = ((RealNetWorkClient) new NetWorkClientBuilder().applyDefaultConfig().build())
                .getOkHttpClient().cookieJar();
        assertEquals(1, jar.loadForRequest(HttpUrl.get(DomainConfig.SERVER_API.getBaseUrl())).size());
        assertEquals(0, jar.loadForRequest(HttpUrl.get("https://other.example/")).size());
    }

    @Test
    public void unknownEmailSignsUpANewUser() {
        AppHost host = signIn("newreader@example.com");
        assertTrue(AccountManager.isLoggedIn());
        assertTrue(AccountManager.getUserId() > 503);
        assertEquals("newreader", AccountManager.getSignUserInfo().getNickname());
        assertEquals("newreader@example.com", AccountManager.getSignUserInfo().getEmail());
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void wrongCodeKeepsTheCodePageAndSignsNobodyIn() {
        AppHost host = openLogin();
        host.tap("mBTLogin");
        host.type("mEdEmail", "theo@example.com");
        host.tap("mBTSubmit");
        host.waitFor(1500);
        String code = AccountRoutes.lastCode("theo@example.com");
        host.type("mEditSolid", code.equals("000000") ? "111111" : "000000");
        host.waitFor(2000);
        assertTrue(host.top() instanceof AccountActivity);
        assertFalse(AccountManager.isLoggedIn());
        assertEquals("", CookieMgr.getInstance().getSession());
        // the right code still works afterwards
        host.type("mEditSolid", code);
        host.waitFor(2500);
        assertEquals(502L, AccountManager.getUserId());
    }

    @Test
    public void googleSignsInANewUserWithGoogleLinked() {
        AppHost host = openLogin();
        host.tap("mBTLoginGoogle");
        host.waitFor(2500);
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(AccountManager.isLoggedIn());
        assertTrue(AccountRoutes.account(AccountManager.getUserId()).getAsJsonObject("oauth").has("google"));
    }
}
