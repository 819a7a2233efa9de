package com.cyvetec.user.bookshelf;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.comic.bookshelf.R;

import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.cyvetec.storage.kv.SharePrefUtil;

import kkhost.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** B1: the Library tab's shelf of a signed-in reader, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void freshInstall() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
    }

    /** The session outlives the test: the next test class starts as a guest. */
    @After
    public void signOut() {
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
    }

    private static List<String> shelf(AppHost host) {
        RecyclerView grid = (RecyclerView) host.find("rv_bookshelf", false);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView progress = grid.getChildAt(i).findViewById(R.id.tv_title);
            if (progress != null) {
                items.add(progress.getText().toString());
            }
        }
        return items;
    }

    @Test
    public void signedInReaderSeesTheirShelfAndSortsIt() {
        AppHost host = SignInTest.signIn("mira@example.com");
        host.tap("Library");
        host.waitFor(2500);
        // Mira follows three topics; the newest chapter first
        List<String> items = shelf(host);
        assertEquals(3, items.size());
        assertEquals("Read 2/3", items.get(2));
        host.tap("Recent");
        host.waitFor(2000);
        assertEquals("Read 2/3", shelf(host).get(0));
    }
}
