package com.cyvetec.comic.infinitecomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.cyvetec.storage.db.sqlite.KKMHDBManager;
import com.cyvetec.storage.db.sqlite.model.ComicReadModel;

import dordero.asia.fareast.navigation.NavUtils;

import kkhost.AppHost;
import kkhost.FreshInstallBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The read progress a chapter leaves behind reaches the server and comes back on the topic page. */
@RunWith(RobolectricTestRunner.class)
public class ReadProgressUploadTest extends FreshInstallBase {

    static Activity openTopic(AppHost host, long topicId) {
        NavUtils.openTopic(host.top(), topicId, 0);
        host.settle();
        host.waitFor(2000);
        return host.top();
    }

    static String continueLabel(Activity page) {
        int id = page.getResources().getIdentifier("mTVContinueRead", "id", page.getPackageName());
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * A signed-in reader follows the topic, reads its second episode and leaves: the saved record is
     * uploaded (report_view) and marked sent, and a fresh topic page continues with that episode.
     */
    @Test
    public void leavingTheReaderUploadsProgressThatTheTopicPageContinues() {
        AppHost host = SignInTest.signIn("theo@example.com");
        Activity page = openTopic(host, 1001);
        assertEquals("Continue Ep. 1 - The Wrong Address", continueLabel(page));
        host.tap("mFLFav");
        host.waitFor(1000);

        NavUtils.openComicDetail(page, "TopicPage", null, 1001, 2002);
        host.settle();
        host.waitFor(2000);
        assertEquals(2002, ((ComicInfiniteActivity) host.top()).mainController.getCurrentComic().getComicId());
        host.back();
        host.waitFor(2000);
        ComicReadModel record = KKMHDBManager.getInstance().query(ComicReadModel.class, "comic_id = ?", new String[]{"2002"});
        assertTrue(record.isUploadSuccess());

        host.back();
        page = openTopic(host, 1001);
        assertEquals("Continue Ep. 2 - Postage Due", continueLabel(page));
    }

    /** A chapter left before a fifth of it is read (its first of twelve pages) is neither saved nor uploaded. */
    @Test
    public void chapterLeftBeforeAFifthIsNotRecorded() {
        AppHost host = new AppHost();
        ComicReaderTest.openChapter(host, 1004, 2031);
        assertEquals(2031, ((ComicInfiniteActivity) host.top()).mainController.getCurrentComic().getComicId());
        host.back();
        host.waitFor(1000);
        assertNull(KKMHDBManager.getInstance().query(ComicReadModel.class, "comic_id = ?", new String[]{"2031"}));
    }
}
