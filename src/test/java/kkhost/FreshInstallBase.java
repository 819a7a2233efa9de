package kkhost;

import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.storage.kv.SharePrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/**
 * The tests' common setup: the stub server runs, each test starts on a fresh install and ends
 * signed out.
 */
public abstract class FreshInstallBase {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void freshInstall() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
    }
}
