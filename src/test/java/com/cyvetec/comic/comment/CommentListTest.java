package com.cyvetec.comic.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvetec.comic.comment.view.CommentListActivity;
import com.cyvetec.community.ui.view.UserView;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.storage.kv.SharePrefUtil;

import kkhost.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chapter's comment list, as the reader's "more comments" row opens it. */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

    private static final String LIKED = "The last panel gave me chills.";
    private static final String NEWER = "Who keeps writing to a house that burned down?";
    private static final String BULLET = "The lantern flickers!";

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** Starts as a returning guest and opens chapter 2001's comments as the reader's row does. */
    private static AppHost openList() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost().launch();
        host.waitFor(3000);
        CommentListActivity.start(host.top(), "ComicPage", 2001, null, 1, 1001, "");
        host.waitFor(2000);
        return host;
    }

    @Test
    public void listsTheChaptersFloorsNewestAndMostLiked() {
        AppHost host = openList();
        assertTrue(host.top() instanceof CommentListActivity);
        // start opens the "Latest" tab: newest floor first.
        String screen = host.screen();
        int newer = screen.indexOf(NEWER);
        int liked = screen.indexOf(LIKED);
        assertTrue(screen, newer >= 0 && liked > newer);
        // A reply shows inside its floor, under the comment it answers.
        assertTrue(screen, screen.indexOf("Same here!") > liked);

        // "Hot" loads its own page: most liked first.
        host.tap("Hot");
        host.waitFor(2000);
        screen = host.screen();
        int hotLiked = screen.indexOf(LIKED, liked + 1);
        int hotNewer = screen.indexOf(NEWER, newer + 1);
        assertTrue(screen, hotLiked > 0 && hotNewer > hotLiked);
    }

    /** Picks a choice of the filter's pop-up, as a tap does. */
    private static void choose(AppHost host, String choice) {
        host.tap("filterTv");
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (choice.contentEquals(((TextView) menu.getChildAt(i)).getText())) {
                menu.getChildAt(i).performClick();
            }
        }
        host.waitFor(2000);
    }

    /** The list's filter: the list starts with comments only; bullet comments, then all, reload it. */
    @Test
    public void filterReloadsTheListWithTheChosenKind() {
        AppHost host = openList();
        String screen = host.screen();
        assertTrue(screen, screen.contains(NEWER) && !screen.contains(BULLET));

        choose(host, "Bullet comments");
        screen = host.screen();
        assertTrue(screen, screen.contains(BULLET) && !screen.contains(NEWER));
        choose(host, "All");
        screen = host.screen();
        assertTrue(screen, screen.indexOf(BULLET) >= 0 && screen.indexOf(NEWER) > screen.indexOf(BULLET));
    }

    /** A floor's avatar given a new size is laid out at it on the next pass. */
    @Test
    public void avatarTakesANewSizeOnScreen() {
        AppHost host = openList();
        UserView user = (UserView) host.find("user_view", false);
        user.setAvatarSize(30f);
        host.waitFor(500);
        assertEquals(UIUtil.dp2px(30f), user.getChildAt(0).getWidth());
    }
}
