package com.cyvetec.comic.lib.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvetec.comic.lib.message.ui.MsgDetailActivity;
import com.cyvetec.comic.lib.message.ui.MsgListActivity;
import com.cyvetec.library.account.model.SignUserInfo;
import com.cyvetec.library.libabroadcomponentaccount.libapi.db.AccountSharePrefUtil;
import com.cyvetec.storage.kv.SharePrefUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.net.URL;

import kkhost.AppHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C5: notices from the My tab: list, all read on the server, notice detail. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private static String server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @Before
    public void signedIn() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        AccountSharePrefUtil.INSTANCE.saveSignUserInfo(
                new Gson().fromJson("{\"id\":\"101\",\"nickname\":\"Mia\"}", SignUserInfo.class));
    }

    private static int unreadOnServer() throws Exception {
        URL url = new URL(server + "/v2/messages/all_new?since=0&limit=20&start_time=0&sa_event=");
        try (InputStreamReader in = new InputStreamReader(url.openStream(), "UTF-8")) {
            JsonObject body = new Gson().fromJson(in, JsonObject.class);
            return body.getAsJsonObject("data").get("unread_count").getAsInt();
        }
    }

    @Test
    public void listsNoticesMarksThemReadAndOpensADetail() throws Exception {
        assertEquals(3, unreadOnServer());
        AppHost host = new AppHost().launch();
        host.waitFor(3000);
        host.tap("My");
        host.tap("my_message");
        host.waitFor(2000);
        assertTrue(host.top() instanceof MsgListActivity);
        String screen = host.screen();
        assertTrue(screen, screen.contains("Welcome") && screen.contains("Community guidelines updated"));
        assertEquals(0, unreadOnServer());

        host.tap("Community guidelines updated");
        assertTrue(host.top() instanceof MsgDetailActivity);
        screen = host.screen();
        assertTrue(screen, screen.contains("Be kind in the comments") && screen.contains("Comics team"));
    }
}
