package com.cyvetec.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.comment.view.CommentListActivity;
import com.cyvetec.comic.launch.LaunchCommentEdit;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.cyvetec.storage.kv.SharePrefUtil;

import dordero.asia.fareast.navigation.NavUtils;

import kkhost.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The comment composer, opened for a chapter as the reader's comment bar opens it. */
@RunWith(RobolectricTestRunner.class)
public class CommentEmitterTest {

    private static final long CHAPTER = 2001;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void signOut() {
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
    }

    private static void openComposer(AppHost host) {
        LaunchCommentEdit.create(CHAPTER, "comic").setComicId(CHAPTER).setSourceType(8).startActivity(host.top());
        host.waitFor(500);
    }

    @Test
    public void postedCommentIsKeptForTheChapterAndListed() {
        AppHost host = SignInTest.signIn("mira@example.com");
        openComposer(host);
        assertTrue(host.top() instanceof CommentEmitterActivity);
        host.type("emitter_edit", "Posted from the composer");
        host.tap("emitter_send");
        host.waitFor(2000);
        assertFalse(host.top() instanceof CommentEmitterActivity);

        CommentListActivity.start(host.top(), "ComicPage", CHAPTER, null, 1, 1001, "");
        host.waitFor(2000);
        String screen = host.screen();
        assertTrue(screen, screen.contains("Posted from the composer"));
    }

    /** The reader's comment bar collapses blank lines between paragraphs; no letter is lost. */
    @Test
    public void readerCommentBarCollapsesBlankLines() {
        AppHost host = SignInTest.signIn("mira@example.com");
        NavUtils.openComicDetail(host.top(), "FindPage", null, 1001, -1);
        host.waitFor(2000);
        TextView field = host.top().findViewById(R.id.et_inputView);
        field.setText("One\n\nTwo\n\nThree");
        host.settle();
        assertEquals("One\nTwo\nThree", field.getText().toString());
    }

    @Test
    public void emptyCommentIsNotSent() {
        AppHost host = SignInTest.signIn("theo@example.com");
        openComposer(host);
        host.tap("emitter_send");
        host.waitFor(1000);
        assertTrue(host.top() instanceof CommentEmitterActivity);
    }

    @Test
    public void guestIsSentToSignInInstead() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost().launch();
        host.waitFor(3000);
        openComposer(host);
        assertFalse(host.top() instanceof CommentEmitterActivity);
        assertTrue(host.top().getClass().getName(), host.top().getClass().getSimpleName().contains("Login"));
    }
}
