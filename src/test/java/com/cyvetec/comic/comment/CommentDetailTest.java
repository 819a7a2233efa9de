package com.cyvetec.comic.comment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvetec.comic.comment.view.CommentDetailActivity;
import com.cyvetec.comic.comment.view.CommentListActivity;
import com.cyvetec.comment.CommentEmitterActivity;
import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;

import kkhost.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A comment's detail page, opened from a reply in the chapter's comment list. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailTest {

    private static final String ROOT = "The last panel gave me chills.";
    private static final String REPLY = "Same here!";
    private static final String LATER = "Right? Read it twice.";

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void signOut() {
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
    }

    private static AppHost openDetail(String email) {
        return openDetail(email, REPLY);
    }

    private static AppHost openDetail(String email, String reply) {
        AppHost host = SignInTest.signIn(email);
        CommentListActivity.start(host.top(), "ComicPage", 2001, null, 1, 1001, "");
        host.waitFor(2000);
        host.tap(reply);
        host.waitFor(2000);
        assertTrue(String.valueOf(host.top()), host.top() instanceof CommentDetailActivity);
        return host;
    }

    @Test
    public void replyInTheListOpensItsFloorAndTheRootIsLiked() {
        AppHost host = openDetail("mira@example.com");
        String screen = host.screen();
        assertTrue(screen, screen.contains(ROOT) && screen.indexOf(REPLY) > screen.indexOf(ROOT));
        assertTrue(screen, screen.contains("41"));
        // The first like button is the root's: v2/favbury counts mira's like.
        host.tap("like_layout");
        host.waitFor(1500);
        screen = host.screen();
        assertTrue(screen, screen.contains("42"));
        // Tapped again it takes the like back.
        host.tap("like_layout");
        host.waitFor(1500);
        screen = host.screen();
        assertTrue(screen, screen.contains("41") && !screen.contains("42"));
    }

    /**
     * Opened from the floor's later reply, the page starts there and offers the earlier replies:
     * a tap shows the earlier one above it, once, and the offer goes.
     */
    @Test
    public void laterReplyOffersTheEarlierOnesOnce() {
        AppHost host = openDetail("rosa@example.com", LATER);
        String screen = host.screen();
        assertTrue(screen, screen.contains(LATER) && !screen.contains(REPLY) && screen.contains("Earlier replies"));
        host.tap("Earlier replies");
        host.waitFor(1500);
        screen = host.screen();
        assertTrue(screen, !screen.contains("Earlier replies") && screen.indexOf(REPLY) == screen.lastIndexOf(REPLY)
                && screen.indexOf(REPLY) >= 0 && screen.indexOf(REPLY) < screen.indexOf(LATER));
    }

    /** The page's comment field, tapped, opens the reply editor. */
    @Test
    public void commentFieldOpensTheReplyEditor() {
        AppHost host = openDetail("ines@example.com");
        host.tap("comment_edit");
        host.waitFor(500);
        assertTrue(String.valueOf(host.top()), host.top() instanceof CommentEmitterActivity);
    }

    @Test
    public void replyIsPostedAndShownUnderTheRoot() {
        AppHost host = openDetail("theo@example.com");
        host.tap("comment_send_layout");
        host.waitFor(500);
        assertTrue(String.valueOf(host.top()), host.top() instanceof CommentEmitterActivity);
        host.type("emitter_edit", "A reply from the detail page");
        host.tap("emitter_send");
        host.waitFor(2000);
        assertTrue(String.valueOf(host.top()), host.top() instanceof CommentDetailActivity);
        String screen = host.screen();
        assertTrue(screen, screen.indexOf("A reply from the detail page") > screen.indexOf(ROOT));

        // Long-pressed, the author's own reply offers Delete: it leaves the page and the server.
        View own = host.find("A reply from the detail page", false);
        while (!own.isLongClickable()) {
            own = (View) own.getParent();
        }
        assertTrue(own.performLongClick());
        host.settle();
        host.tap("Delete");
        host.waitFor(1500);
        assertFalse(host.screen().contains("A reply from the detail page"));
        host.back();
        CommentListActivity.start(host.top(), "ComicPage", 2001, null, 1, 1001, "");
        host.waitFor(2000);
        assertFalse(host.screen().contains("A reply from the detail page"));
    }
}
