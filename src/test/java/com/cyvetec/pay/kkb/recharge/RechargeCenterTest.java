package com.cyvetec.pay.kkb.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.cyvetec.library.libabroadcomponentaccount.libapi.activity.LoginActivity;
import com.cyvetec.library.libabroadcomponentaccount.libapi.db.AccountSharePrefUtil;
import com.cyvetec.pay.kkb.recharge.activity.RechargeCenterActivity_US;
import com.cyvetec.storage.kv.SharePrefUtil;

import kkhost.AppHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recharge centre from the My tab's wallet row, with the stub server's coin packs. */
@RunWith(RobolectricTestRunner.class)
public class RechargeCenterTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void returningUser() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        AccountSharePrefUtil.INSTANCE.saveSignUserInfo(null);
    }

    private static AppHost walletTapped(AppHost host) {
        host.tap("My");
        host.tap("my_wallet");
        host.waitFor(3000);
        return host;
    }

    @Test
    public void signedInUserOpensRechargeCentreWithCoinPacks() {
        AppHost host = walletTapped(SignInTest.signIn("mira@example.com"));
        String screen = host.screen();
        assertTrue(screen, host.top() instanceof RechargeCenterActivity_US);
        assertTrue(screen, screen.contains("300 Coins") || screen.contains("300"));
        // the store's banner
        assertEquals(screen, 1, screen.split("#mIVBanner", -1).length - 1);
    }

    @Test
    public void guestIsAskedToSignInFirst() {
        AppHost host = new AppHost().launch();
        host.waitFor(4000);
        walletTapped(host);
        assertTrue(host.screen(), host.top() instanceof LoginActivity);
    }
}
