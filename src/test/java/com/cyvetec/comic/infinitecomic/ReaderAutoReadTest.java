package com.cyvetec.comic.infinitecomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.infinitecomic.controller.InfiniteAutoReadController;
import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity;
import com.cyvetec.utils.BizPreferenceUtils;

import kkhost.AppHost;
import kkhost.FreshInstallBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Auto-read started from the reader, its speed set and switched off on the speed plane. */
@RunWith(RobolectricTestRunner.class)
public class ReaderAutoReadTest extends FreshInstallBase {

    /** Opens the chapter with the switch as given; auto-read runs only while the window has focus. */
    private static ComicInfiniteActivity open(AppHost host, boolean autoRead, long topicId, long comicId) {
        BizPreferenceUtils.setInfiniteGuideShown();
        BizPreferenceUtils.setAutoReadOpen(autoRead);
        ComicInfiniteActivity reader = ComicReaderTest.openChapter(host, topicId, comicId);
        host.focus();
        return reader;
    }

    private static InfiniteAutoReadController autoRead(ComicInfiniteActivity reader) {
        return (InfiniteAutoReadController) reader.mainController.findController(InfiniteAutoReadController.class);
    }

    /** How far the strip scrolls in the given time. */
    private static int scrolledIn(AppHost host, RecyclerView list, long ms) {
        int from = list.computeVerticalScrollOffset();
        host.waitFor(ms);
        return list.computeVerticalScrollOffset() - from;
    }

    /** A tap on the speed bar at the given fraction of its width. */
    private static void tapBar(AppHost host, View bar, float fraction) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, bar.getWidth() * fraction, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        host.settle();
    }

    /** The tool bar's switch turns auto-read on: its float button shows and the strip scrolls by itself. */
    @Test
    public void toolBarSwitchStartsAutoRead() {
        AppHost host = new AppHost();
        ComicInfiniteActivity reader = open(host, false, 1004, 2031);
        RecyclerView strip = reader.findViewById(R.id.vertical_recycler_view);
        assertEquals(0, scrolledIn(host, strip, 3000));
        // ToolController hides the switch; its click handler is what the tool bar binds.
        reader.findViewById(R.id.iv_auto_read).performClick();
        host.settle();
        assertTrue(BizPreferenceUtils.isAutoReadOpen(false));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.btn_auto_read).getVisibility());
        int scrolled = scrolledIn(host, strip, 6000);
        assertTrue("scrolled " + scrolled, scrolled > 0);
    }

    /** With the switch on the chapter auto-reads; the speed plane keeps the chosen step and switches it off. */
    @Test
    public void speedPlaneSetsSpeedAndTurnsAutoReadOff() {
        AppHost host = new AppHost();
        ComicInfiniteActivity reader = open(host, true, 1004, 2031);
        RecyclerView strip = reader.findViewById(R.id.vertical_recycler_view);
        int scrolled = scrolledIn(host, strip, 6000);
        assertTrue("scrolled " + scrolled, scrolled > 0);

        host.tap("btn_auto_read");
        host.waitFor(500);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.auto_read_speed_plane).getVisibility());
        tapBar(host, reader.findViewById(R.id.speed_bar), 0.99f);
        assertEquals(7, BizPreferenceUtils.getAutoReadSpeedStep());

        host.tap("btn_close_auto_read");
        host.waitFor(1000);
        assertFalse(autoRead(reader).isAutoReading());
        assertFalse(BizPreferenceUtils.isAutoReadOpen(true));
        assertEquals(View.GONE, reader.findViewById(R.id.btn_auto_read).getVisibility());
        assertEquals(0, scrolledIn(host, strip, 3000));
    }

    /** A locked chapter has no auto-read data: switched on or not, nothing scrolls. */
    @Test
    public void lockedChapterDoesNotAutoRead() {
        AppHost host = new AppHost();
        ComicInfiniteActivity reader = open(host, true, 1001, 2003);
        host.waitFor(6000);
        assertFalse(autoRead(reader).isAutoReading());
        assertEquals(View.GONE, reader.findViewById(R.id.btn_auto_read).getVisibility());
    }
}
