package com.cyvetec.comic.comment;

import static org.junit.Assert.assertTrue;

import com.cyvetec.comic.comment.view.CommentListActivity;
import com.cyvetec.storage.kv.SharePrefUtil;

import kkhost.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C2: a chapter's comment list, as the reader's "more comments" row opens it. */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

    private static final String LIKED = "The last panel gave me chills.";
    private static final String NEWER = "Who keeps writing to a house that burned down?";

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void listsTheChaptersFloorsNewestAndMostLiked() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost().launch();
        host.waitFor(3000);
        CommentListActivity.start(host.top(), "ComicPage", 2001, null, 1, 1001, "");
        host.waitFor(2000);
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
}
