package com.cyvetec.comic.infinitecomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.comicdetails.model.PageScrollMode;
import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity;
import com.cyvetec.library.keyValueStorage.sp.KvManager;
import com.cyvetec.library.kv.api.KvMode;
import com.cyvetec.library.libtopicdetail.ui.EnTopicDetailActivity;

import kkhost.AppHost;
import kkhost.FreshInstallBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's tool bars: the catalogue button and the settings button. */
@RunWith(RobolectricTestRunner.class)
public class ReaderToolBarTest extends FreshInstallBase {

    @After
    public void resetPageMode() {
        KvManager.Companion.getKvOperation("biz_preference", KvMode.SINGLE_PROCESS_MODE)
                .putInt("key_page_scroll_mode", PageScrollMode.None.order).apply();
    }

    /** The bottom bar's catalogue button lists the chapters; the one tapped is read. */
    @Test
    public void catalogueButtonListsChaptersAndJumps() {
        AppHost host = new AppHost();
        ComicInfiniteActivity reader = ComicReaderTest.openChapter(host, 1001, 2001);
        host.tap("mIVEnCatalog");
        host.waitFor(2000);
        host.tap("Ep. 2 - Postage Due");
        host.waitFor(2000);
        assertEquals(2002, reader.mainController.getCurrentComic().getComicId());
    }

    /** Back while the catalogue is open closes only the catalogue; the next back leaves the reader. */
    @Test
    public void backClosesTheCatalogueBeforeTheReader() {
        AppHost host = new AppHost();
        ComicInfiniteActivity reader = ComicReaderTest.openChapter(host, 1001, 2001);
        host.tap("mIVEnCatalog");
        host.waitFor(2000);
        host.back();
        host.waitFor(1000);
        assertFalse(reader.isFinishing());
        host.back();
        assertTrue(reader.isFinishing());
    }

    /** Opens the settings sheet from the tool bar's settings button (a bar the release build hides). */
    private static void openSettings(AppHost host, ComicInfiniteActivity reader) {
        reader.findViewById(R.id.setting_img).performClick();
        host.settle();
    }

    /** A paged comic switched to left-to-right pages in the settings sheet turns page by page. */
    @Test
    public void settingsSwitchPagedComicToPages() {
        AppHost host = new AppHost();
        ComicInfiniteActivity reader = ComicReaderTest.openChapter(host, 1002, 2011);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.vertical_recycler_view).getVisibility());
        openSettings(host, reader);
        host.tap("Left to right");
        host.waitFor(1000);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.horizontal_recycler_view).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.vertical_recycler_view).getVisibility());
    }

    /** A vertical strip has no page modes to offer: the sheet shows its one tip instead. */
    @Test
    public void settingsOfVerticalStripShowOnlyTheTip() {
        AppHost host = new AppHost();
        ComicInfiniteActivity reader = ComicReaderTest.openChapter(host, 1001, 2001);
        openSettings(host, reader);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.tip_flip_tv).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.slide_flip_layout_left).getVisibility());
    }

    /** The top bar's Details icon closes the reader and opens the topic page. */
    @Test
    public void detailsIconOpensTheTopicPage() {
        AppHost host = new AppHost();
        ComicInfiniteActivity reader = ComicReaderTest.openChapter(host, 1001, 2001);
        host.tap("mIVDetail");
        host.waitFor(2000);
        assertTrue(String.valueOf(host.top()), host.top() instanceof EnTopicDetailActivity);
        assertTrue(reader.isFinishing());
    }

    /** Once a scroll down has hidden the bars, the first back leaves the reader. */
    @Test
    public void backAfterTheBarsHideLeavesTheReader() {
        AppHost host = new AppHost();
        ComicInfiniteActivity reader = ComicReaderTest.openChapter(host, 1004, 2031);
        RecyclerView vertical = reader.findViewById(R.id.vertical_recycler_view);
        View topBar = reader.findViewById(R.id.mEnToolBar);
        for (int i = 0; i < 10 && topBar.getVisibility() == View.VISIBLE; i++) {
            vertical.scrollBy(0, 400);
            host.waitFor(400);
        }
        assertEquals(View.GONE, topBar.getVisibility());
        host.back();
        assertTrue(reader.isFinishing());
    }
}
