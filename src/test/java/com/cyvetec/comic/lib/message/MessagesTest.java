package com.cyvetec.comic.lib.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvetec.comic.lib.message.model.MessageNoti;
import com.cyvetec.comic.lib.message.model.MessageNotiTarget;
import com.cyvetec.comic.lib.message.ui.MsgDetailActivity;
import com.cyvetec.comic.lib.message.ui.MsgListActivity;
import com.cyvetec.library.businessbase.CookieMgr;
import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.cyvetec.storage.kv.SharePrefUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import kkhost.AppHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notices from the My tab: list, all read on the server, notice detail, the unread mark. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private static String server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @Before
    public void signedOut() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
    }

    /** The signed-in user's unread count, asked with the app's session cookie. */
    private static int unreadOnServer() throws Exception {
        URLConnection request = new URL(server + "/v2/messages/all_new?since=0&limit=20&start_time=0&sa_event=").openConnection();
        request.setRequestProperty("Cookie", "session=" + CookieMgr.getInstance().getSession());
        try (InputStreamReader in = new InputStreamReader(request.getInputStream(), "UTF-8")) {
            JsonObject body = new Gson().fromJson(in, JsonObject.class);
            return body.getAsJsonObject("data").get("unread_count").getAsInt();
        }
    }

    @Test
    public void listsNoticesMarksThemReadAndOpensADetail() throws Exception {
        AppHost host = SignInTest.signIn("mira@example.com");
        assertEquals(3, unreadOnServer());
        host.tap("my_message");
        host.waitFor(2000);
        assertTrue(host.top() instanceof MsgListActivity);
        String screen = host.screen();
        assertTrue(screen, screen.contains("Welcome") && screen.contains("Community guidelines updated"));
        assertEquals(0, unreadOnServer());

        // A configuration change keeps one list: the restored page gets no second one over it.
        host.recreate();
        host.waitFor(2000);
        screen = host.screen();
        assertTrue(screen, screen.contains("Welcome") && screen.indexOf("Welcome") == screen.lastIndexOf("Welcome"));

        host.tap("Community guidelines updated");
        assertTrue(host.top() instanceof MsgDetailActivity);
        screen = host.screen();
        assertTrue(screen, screen.contains("Be kind in the comments") && screen.contains("Comics team"));
    }

    /** A notice's suggested targets go with it into the model the page stores, and come back from it. */
    @Test
    public void theStoredModelOfANoticeKeepsItsSuggestedTargets() {
        MessageNoti notice = new Gson().fromJson("{\"id\": 9004, \"title\": \"Picks for you\", \"description\": \"Two series you may like.\", \"suggest_targets\": ["
                + "{\"action_type\": 2, \"target_id\": 1001, \"target_title\": \"Lantern Street\"},"
                + "{\"action_type\": 2, \"target_id\": 1002, \"target_title\": \"Paper Moons\"}],"
                + "\"target_guide_name\": \"Read now\", \"action_target\": {\"action_type\": 2, \"target_id\": 1001}}", MessageNoti.class);
        MessageNoti restored = new MessageNoti(notice.toNotiMessageModel());
        assertEquals(2, restored.getMessageNotiTargets().size());
        MessageNotiTarget second = restored.getMessageNotiTargets().get(1);
        assertEquals(1002, second.getTargetId());
        assertEquals("Paper Moons", second.getTargetTitle());
        assertEquals(2, second.getActionType());
        assertEquals("Read now", restored.getTargetGuideName());
        assertEquals(1001, restored.getActionTarget().getTargetId());
    }

    /** UnReadManager counts the notices newer than the read cursor that the Notifications page moves. */
    @Test
    public void theMessagesRowMarksNoticesNewerThanTheReadCursor() {
        // Another reader than the first test's, whose notices that test marks read on the server.
        AppHost host = SignInTest.signIn("theo@example.com");
        String screen = host.screen();
        assertTrue(screen, screen.contains("#red_dot \"3\""));

        host.tap("my_message");
        host.waitFor(2000);
        host.back();
        host.waitFor(1500);
        screen = host.screen();
        assertFalse(screen, screen.contains("red_dot"));
    }
}
