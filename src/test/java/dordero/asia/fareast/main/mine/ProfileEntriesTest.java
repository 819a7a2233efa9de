package dordero.asia.fareast.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.client.library.gaea.GaeaDefaultActivity;
import com.cyvetec.client.library.kkpage.ui.activity.KKHybridActivity;
import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.cyvetec.pay.kkb.purchasedUS.PurchasedComicsUSActivity;
import com.cyvetec.pay.kkb.recharge.activity.RechargeCenterActivity_US;
import com.dordero.new_work_appointment.my_appointment_page.MyAppointmentActivity;

import dordero.asia.fareast.main.MainActivity;
import kkhost.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The My tab's rows that no other test opens each open their screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEntriesTest {

    private AppHost host;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void signOut() {
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
    }

    private void opens(String row, Class<? extends Activity> screen) {
        host.tap(row);
        host.waitFor(300);
        assertTrue(row + " opens " + host.top(), screen.isInstance(host.top()));
        host.top().finish();
        host.settle();
        host.tap("My");
    }

    @Test
    public void rowsOpenTheirScreens() {
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
        host = SignInTest.signIn("theo@example.com");
        host.tap("My");
        opens("faq", KKHybridActivity.class);
        opens("send_feedback", KKHybridActivity.class);
        opens("pay_free_kk_coins", KKHybridActivity.class);
        // the labels name what their taps open
        opens("Purchased comics", PurchasedComicsUSActivity.class);
        opens("Coin Store", RechargeCenterActivity_US.class);
        opens("my_reservation", MyAppointmentActivity.class);

        Application app = RuntimeEnvironment.getApplication();
        host.find("encourage_us", false).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        host.settle();
        opens("home_about_kk", GaeaDefaultActivity.class);
    }

    @Test
    public void aCommunityLinkThatNoAppOpensLeavesTheTabShowing() {
        host = SignInTest.signIn("theo@example.com");
        host.tap("My");
        // a device without a browser: no app takes the link
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ((RecyclerView) host.find("mBottomRecyclerView", false)).getChildAt(0).performClick();
        host.settle();
        assertTrue(String.valueOf(host.top()), host.top() instanceof MainActivity);
    }

    private String walletRow() {
        return ((TextView) host.find("mTVWallet", false)).getText().toString();
    }

    @Test
    public void walletRowFollowsSignInAndLogOut() {
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
        // the sign-in screen closes before the user info that stores the sign-in answers
        host = SignInTest.openLogin();
        host.tap("mBTLoginGoogle");
        host.waitFor(2500);
        assertEquals("0", walletRow());
        host.tap("setting");
        host.tap("more_logout");
        View logOut = host.find("base_dialog_negative", false);
        logOut.findViewById(logOut.getResources().getIdentifier("mTVBtText", "id", logOut.getContext().getPackageName()))
                .performClick();
        host.waitFor(2000);
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("Login to buy KK Coins and unlock comics", walletRow());
    }
}
