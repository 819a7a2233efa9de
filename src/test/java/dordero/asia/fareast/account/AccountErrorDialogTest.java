package dordero.asia.fareast.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.cyvetec.pay.kkb.recharge.activity.RechargeCenterActivity_US;

import kkhost.AppHost;
import kkstub.MainpartRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request answered with an account error code shows its dialog over the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class AccountErrorDialogTest {

    private AppHost host;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void signedIn() {
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
        host = SignInTest.signIn("mira@example.com");
    }

    @After
    public void signOut() {
        MainpartRoutes.setAccountError(501, 0);
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
    }

    private String openLabels() {
        host.tap("My");
        host.tap("mine_label");
        host.waitFor(1500);
        return host.screen();
    }

    @Test
    public void bannedAccountSeesTheBanDialogWithNoWayOut() {
        MainpartRoutes.setAccountError(501, 490);
        String screen = openLabels();
        assertTrue(screen.contains("Account suspended"));
        assertFalse(screen.contains("Negative coin balance"));
        assertFalse(screen.contains("\"Recharge\""));
    }

    @Test
    public void negativeBalanceLeadsToTheCoinStore() {
        MainpartRoutes.setAccountError(501, 491);
        String screen = openLabels();
        assertTrue(screen.contains("Negative coin balance"));
        assertFalse(screen.contains("Account suspended"));
        host.tap("Recharge");
        host.waitFor(1000);
        assertTrue(host.top() instanceof RechargeCenterActivity_US);
    }
}
