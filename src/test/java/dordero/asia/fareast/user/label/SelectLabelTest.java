package dordero.asia.fareast.user.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.dordero.northus.eng.R;

import java.util.Arrays;
import java.util.LinkedHashSet;

import kkhost.AppHost;
import kkstub.MainpartRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My -> labels lists every interest label; picks are saved for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class SelectLabelTest {

    private AppHost host;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void signedOut() {
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
    }

    /** Later tests start signed out: this test's screens stay on the account listeners. */
    @After
    public void signOut() {
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
    }

    private void signIn(String email) {
        host = SignInTest.signIn(email);
        assertTrue(AccountManager.isLoggedIn());
    }

    private void openLabels() {
        host.tap("My");
        host.tap("mine_label");
        host.waitFor(1500);
        assertTrue(host.top() instanceof SelectLabelENActivity);
    }

    private String count() {
        return ((TextView) host.top().findViewById(R.id.mReadLikeCount)).getText().toString();
    }

    @Test
    public void pickedLabelsAreSavedAndComeBackSelected() {
        signIn("ines@example.com");
        openLabels();
        assertTrue(host.screen().contains("\"Horror\""));
        host.tap("Romance");
        host.tap("Mystery");
        assertEquals("2/5", count());
        host.tap("mReadLikeButton");
        host.waitFor(1500);
        assertFalse(host.top() instanceof SelectLabelENActivity);
        assertEquals(new LinkedHashSet<>(Arrays.asList("Romance", "Mystery")), MainpartRoutes.interestLabels(503));

        openLabels();
        assertEquals("2/5", count());
        host.tap("Mystery");
        assertEquals("1/5", count());
    }

    @Test
    public void aSixthPickIsRefusedAndNothingPickedSendsNothing() {
        signIn("labels.reader@example.com");
        long user = AccountManager.getUserId();
        openLabels();
        host.tap("mReadLikeButton");
        host.waitFor(500);
        assertTrue(host.top() instanceof SelectLabelENActivity);
        for (String name : Arrays.asList("Romance", "Fantasy", "Action", "Drama", "Comedy", "Horror")) {
            host.tap(name);
        }
        assertEquals("5/5", count());
        host.tap("mReadLikeButton");
        host.waitFor(1500);
        assertEquals(5, MainpartRoutes.interestLabels(user).size());
        assertFalse(MainpartRoutes.interestLabels(user).contains("Horror"));
    }
}
