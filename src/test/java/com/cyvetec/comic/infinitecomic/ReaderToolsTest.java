package com.cyvetec.comic.infinitecomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity;
import com.cyvetec.library.libraryrecycler.RecyclerViewUtils;
import com.cyvetec.utils.BizPreferenceUtils;

import dordero.asia.fareast.navigation.NavUtils;

import kkhost.AppHost;
import kkhost.FreshInstallBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's first-use guide and its back-to-top button. */
@RunWith(RobolectricTestRunner.class)
public class ReaderToolsTest extends FreshInstallBase {

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The first reader opened shows the guide's three steps, a tap each; it never comes back. */
    @Test
    public void firstReaderShowsGuideStepsOnce() {
        AppHost host = new AppHost();
        ComicInfiniteActivity reader = ComicReaderTest.openChapter(host, 1001, -1);
        View guide = reader.findViewById(R.id.slide_comments_container);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals("Scroll up to read", text(guide));
        guide.performClick();
        host.settle();
        assertEquals("Tap to see \nthe function area", text(guide));
        guide.performClick();
        host.settle();
        assertEquals("Pinch out to zoom", text(guide));
        guide.performClick();
        host.settle();
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(BizPreferenceUtils.isInfiniteGuideShown());

        host.back();
        host.settle();
        NavUtils.openComicDetail(host.top(), "FindPage", null, 1001, 2002);
        host.settle();
        host.waitFor(2000);
        assertEquals(View.GONE, host.top().findViewById(R.id.slide_comments_container).getVisibility());
    }

    private static void scrollToImage(AppHost host, RecyclerView list, int image) {
        int seen = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 101 && ++seen == image) {
                list.scrollToPosition(i);
                host.settle();
                return;
            }
        }
    }

    /**
     * Scrolling back up a long chapter past its first pages shows the button; a tap takes the
     * reader to the first page and the button goes.
     */
    @Test
    public void backTopShowsOnScrollingUpAndReturnsToFirstPage() {
        AppHost host = new AppHost();
        ComicInfiniteActivity reader = ComicReaderTest.openChapter(host, 1004, 2031);
        RecyclerView vertical = reader.findViewById(R.id.vertical_recycler_view);
        View backTop = reader.findViewById(R.id.back_top_view);

        scrollToImage(host, vertical, 9);
        assertEquals(View.GONE, backTop.getVisibility());
        scrollToImage(host, vertical, 6);
        assertEquals(View.VISIBLE, backTop.getVisibility());

        backTop.performClick();
        host.settle();
        assertEquals(View.GONE, backTop.getVisibility());
        int firstImage = 0;
        while (vertical.getAdapter().getItemViewType(firstImage) != 101) {
            firstImage++;
        }
        assertEquals(firstImage, RecyclerViewUtils.findFirstVisibleItemPosition(vertical.getLayoutManager()));
    }
}
