package com.cyvetec.library.libabroadcomponentaccount.libapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.cyvetec.library.libabroadcomponentaccount.libapi.activity.AccountActivity;
import com.cyvetec.library.net.client.NetWorkClientBuilder;
import com.cyvetec.library.net.client.RealNetWorkClient;
import com.google.gson.JsonObject;

import dordero.asia.fareast.app.Client;
import kkhost.AppHost;
import kkstub.AccountRoutes;

import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Linked accounts from Settings (a long press on account security): a Google sign-in (its
 * screen's result comes back to the transfer screen) links Google. And the app's client sends its
 * own User-Agent once.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkedAccountsTest {

    private static String server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @Before
    public void signedOut() {
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
    }

    @Test
    public void googleIsLinkedFromSettings() {
        AppHost host = SignInTest.signIn("mira@example.com");
        host.tap("setting");
        host.longTap("setting_pwd_layout");
        host.waitFor(1500);
        assertTrue(host.top() instanceof AccountActivity);
        JsonObject oauth = AccountRoutes.account(501).getAsJsonObject("oauth");
        assertFalse(oauth.has("google"));
        assertTrue(host.screen().contains("\"Link\""));

        // the Google row's Link (the first); a linked row shows its nickname instead
        host.tap("Link");
        host.waitFor(2000);
        assertTrue(host.top() instanceof AccountActivity);
        assertTrue(oauth.has("google"));
        String nickname = oauth.getAsJsonObject("google").get("nickname").getAsString();
        assertTrue(host.screen().contains("#nickName \"" + nickname + "\""));
    }

    @Test
    public void emailIsOfferedToAFacebookUser() {
        AppHost host = SignInTest.openLogin();
        host.tap("mBTLoginFacebook");
        host.waitFor(2500);
        host.tap("setting");
        host.longTap("setting_pwd_layout");
        host.waitFor(1500);
        // the email row, not linked yet, offers its Link
        assertTrue(host.screen(), host.screen().matches("(?s).*#account \"Email\"\\s+AppCompatTextView #bind \"Link\".*"));
    }

    @Test
    public void theUserAgentIsSentOnce() throws Exception {
        OkHttpClient client = ((RealNetWorkClient) new NetWorkClientBuilder().applyDefaultConfig().build())
                .getOkHttpClient();
        try (Response response = client.newCall(new Request.Builder().url(server + "/v1/config").build()).execute()) {
            assertEquals(Collections.singletonList(Client.getUserAgent()),
                    response.networkResponse().request().headers("User-Agent"));
        }
    }
}
