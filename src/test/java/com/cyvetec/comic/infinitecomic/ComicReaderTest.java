package com.cyvetec.comic.infinitecomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.comicdetails.model.PageScrollMode;
import com.cyvetec.comic.infinitecomic.event.ActionEvent;
import com.cyvetec.comic.infinitecomic.event.FollowTopicEvent;
import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity;
import com.cyvetec.comic.topic.fav.FavTopicHelper;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.cyvetec.library.keyValueStorage.sp.KvManager;
import com.cyvetec.library.kv.api.IKvOperation;
import com.cyvetec.library.kv.api.KvMode;
import com.cyvetec.storage.db.sqlite.KKMHDBManager;
import com.cyvetec.storage.db.sqlite.model.ComicReadModel;
import com.cyvetec.storage.kv.SharePrefUtil;

import dordero.asia.fareast.navigation.NavUtils;

import kkhost.AppHost;
import kkhost.FreshInstallBase;
import kkstub.ReaderRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader opened from the main screen, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ComicReaderTest extends FreshInstallBase {

    /**
     * Starts as a returning user and opens the chapter from the main screen as the Comics tab's
     * cards do (a comic id of -1: the topic's first chapter).
     */
    static ComicInfiniteActivity openChapter(AppHost host, long topicId, long comicId) {
        SharePrefUtil.setWelcomeDialogShown();
        host.launch();
        host.waitFor(4000);
        return openSignedInChapter(host, topicId, comicId);
    }

    /** Opens the chapter as the Comics tab's cards do, for a user already signed in on the host. */
    static ComicInfiniteActivity openSignedInChapter(AppHost host, long topicId, long comicId) {
        NavUtils.openComicDetail(host.top(), "FindPage", null, topicId, comicId);
        host.settle();
        host.waitFor(2000);
        return (ComicInfiniteActivity) host.top();
    }

    static RecyclerView list(Activity reader, int id) {
        return reader.findViewById(id);
    }

    static int count(RecyclerView list, int viewType) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void opensChapterAndTurnsToNextAndPrevious() {
        AppHost host = new AppHost();
        ComicInfiniteActivity reader = openChapter(host, 1001, -1);
        assertEquals(2001, reader.mainController.getCurrentComic().getComicId());
        assertEquals(1001, reader.mainController.getCurrentComic().getTopicId());
        // The chapter's three pages, then its bottom items (the action area among them).
        RecyclerView vertical = list(reader, R.id.vertical_recycler_view);
        assertEquals(3, count(vertical, 101));
        assertEquals(1, count(vertical, 103));

        new ActionEvent(ActionEvent.Action.NEXT_COMIC, reader).post();
        host.waitFor(2000);
        assertEquals(2002, reader.mainController.getCurrentComic().getComicId());
        new ActionEvent(ActionEvent.Action.PREV_COMIC, reader).post();
        host.waitFor(2000);
        assertEquals(2001, reader.mainController.getCurrentComic().getComicId());
    }

    /** With page-by-page reading chosen, a paged comic opens in the horizontal list. */
    @Test
    public void opensPagedComicHorizontallyWhenChosen() {
        IKvOperation settings = KvManager.Companion.getKvOperation("biz_preference", KvMode.SINGLE_PROCESS_MODE);
        settings.putInt("key_page_scroll_mode", PageScrollMode.SlideLeft.order).apply();
        try {
            AppHost host = new AppHost();
            ComicInfiniteActivity reader = openChapter(host, 1002, 2011);
            RecyclerView horizontal = list(reader, R.id.horizontal_recycler_view);
            assertEquals(View.VISIBLE, horizontal.getVisibility());
            assertEquals(3, count(horizontal, 102));
            assertEquals(View.GONE, list(reader, R.id.vertical_recycler_view).getVisibility());
        } finally {
            settings.putInt("key_page_scroll_mode", PageScrollMode.None.order).apply();
        }
    }

    /** Leaving the reader saves the chapter's read record (its first of four pages seen). */
    @Test
    public void leavingSavesReadRecord() {
        AppHost host = new AppHost();
        openChapter(host, 1003, 2021);
        host.back();
        host.waitFor(1000);
        ComicReadModel record = KKMHDBManager.getInstance().query(ComicReadModel.class, "comic_id = ?", new String[]{"2021"});
        assertEquals(1003, record.getTopicId());
        assertEquals(4, record.getTotalCount());
        assertEquals(1, record.getMaxReadCount());
    }

    /**
     * A follow of the open chapter's topic (sent as the app's follow helper sends it) reaches
     * the reader, which keeps the topic followed, so its next follow tap asks to unfollow.
     */
    @Test
    public void followOfTheTopicReachesTheReader() {
        AppHost host = SignInTest.signIn("follower@example.com");
        ComicInfiniteActivity reader = openSignedInChapter(host, 1002, 2011);
        assertFalse(reader.mainController.getCurrentComic().getTopic().is_favourite());

        FavTopicHelper.create(reader).topicId(1002).subscribe(true).submit();
        host.waitFor(2000);
        assertTrue(reader.mainController.getCurrentComic().getTopic().is_favourite());
    }

    /** The reader's follow button (its event) follows the topic, and a second tap unfollows it. */
    @Test
    public void followButtonFollowsThenUnfollows() {
        AppHost host = SignInTest.signIn("unfollower@example.com");
        ComicInfiniteActivity reader = openSignedInChapter(host, 1002, 2011);
        new FollowTopicEvent(2011, 1002).post();
        host.waitFor(2000);
        assertTrue(reader.mainController.getCurrentComic().getTopic().is_favourite());
        new FollowTopicEvent(2011, 1002).post();
        host.waitFor(2000);
        assertFalse(reader.mainController.getCurrentComic().getTopic().is_favourite());
    }

    /**
     * The like button of the chapter's action area sends the like to the server as the
     * signed-in reader's; a second tap takes it back.
     */
    @Test
    public void likeTapLikesAndUnlikesTheChapter() {
        AppHost host = SignInTest.signIn("mira@example.com");
        ComicInfiniteActivity reader = openSignedInChapter(host, 1001, 2001);
        RecyclerView vertical = list(reader, R.id.vertical_recycler_view);
        int actionArea = -1;
        for (int i = 0; i < vertical.getAdapter().getItemCount() && actionArea < 0; i++) {
            if (vertical.getAdapter().getItemViewType(i) == 103) {
                actionArea = i;
            }
        }
        vertical.scrollToPosition(actionArea);
        host.settle();
        View like = vertical.findViewHolderForAdapterPosition(actionArea).itemView.findViewById(R.id.like_content);

        like.performClick();
        host.waitFor(2000);
        assertTrue(ReaderRoutes.isLikedBy(2001, 501));
        like.performClick();
        host.waitFor(2000);
        assertFalse(ReaderRoutes.isLikedBy(2001, 501));
    }
}
