package com.cyvetec.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.WindowManager;

import com.cyvetec.auto.data.KKAutoReadFrame;
import com.cyvetec.auto.view.KKIAutoScrollView;
import com.cyvetec.library.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.time.Duration;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Auto-read: the frame chain scrolled at a speed, its stop conditions, widgets spliced in, and
 * the repository's merging and paging of frames. Frames are half a screen high (h), so a start at
 * the chapter's top looks up the middle of the screen, offset h.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoReadTest {

    /**
     * The list being scrolled: adds up what each animation step moves (as AutoScrollRecyclerView),
     * notes when it last moved, and stops the helper once stopAt pixels are scrolled.
     */
    static class ScrollTarget implements KKIAutoScrollView {
        int offset;
        int scrolled;
        long lastMoved;
        KKAutoReadHelper stopping;
        int stopAt;
        private int last;

        @Override
        public void scrollToOffset(int x, int offset) {
            if (offset != 0 && offset != last) {
                scrolled += offset - last;
                lastMoved = SystemClock.uptimeMillis();
            }
            last = offset;
            if (stopping != null && scrolled >= stopAt) {
                stopping.stop();
                stopping = null;
            }
        }

        @Override
        public int getOffsetRelativeToCurrentComic() {
            return offset;
        }

        @Override
        public void setDebugFrameData(List<KKAutoReadFrame> frames) {
        }
    }

    private final ScrollTarget target = new ScrollTarget();
    private int finished;
    private int stopped;
    private Activity activity;
    private int h;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        h = ScreenUtils.getScreenHeight() / 2;
    }

    private KKAutoReadHelper helper(float speed) {
        KKAutoReadHelper helper = new KKAutoReadHelper.Builder(activity)
                .setType(KKAutoType.AUTO_READ)
                .setView(target)
                .setSpeed(speed)
                .setListener(new KKAutoListener() {
                    @Override
                    public void onAutoReadFinished() {
                        finished++;
                    }

                    @Override
                    public void onAutoReadStopped() {
                        stopped++;
                    }
                })
                .build();
        // Three frames of h each: from the middle of the screen, half a frame then a whole one.
        helper.startWithFrames(0, 0, new ArrayList<>(Arrays.asList(
                new KKAutoReadFrame(0, h, new ArrayList<>()),
                new KKAutoReadFrame(h, 2 * h, new ArrayList<>()),
                new KKAutoReadFrame(2 * h, 3 * h, new ArrayList<>()))));
        return helper;
    }

    private static void pass(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private boolean screenKeptOn() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void speedDividesEveryStepAndTheRunEndsFinished() {
        KKAutoReadHelper helper = helper(2f);
        long start = SystemClock.uptimeMillis();
        helper.keepScreenOn();
        assertTrue(helper.isRunning());
        assertTrue(screenKeptOn());
        pass(5000);
        // Half a frame, a rest, one frame: 1000 + 750 + 1000 ms at speed 1, half of that at 2.
        long took = target.lastMoved - start;
        assertTrue("took " + took, took >= 1375 && took < 1600);
        assertEquals(h / 2 + h, target.scrolled);
        assertEquals(1, finished);
        assertEquals(0, stopped);
        assertFalse(helper.isRunning());
    }

    @Test
    public void stopEndsTheChainAsStoppedAndClearsKeepScreenOn() {
        KKAutoReadHelper helper = helper(1f);
        target.stopping = helper;
        target.stopAt = 30;
        helper.keepScreenOn();
        pass(5000);
        int at = target.scrolled;
        assertTrue("at " + at, at >= 30 && at < h / 2);
        assertEquals(1, stopped);
        assertEquals(0, finished);
        assertFalse(helper.isRunning());
        assertFalse(screenKeptOn());

        // After release nothing starts again.
        helper.release();
        helper.keepScreenOn();
        pass(5000);
        assertFalse(helper.isRunning());
        assertEquals(at, target.scrolled);
    }

    @Test
    public void widgetHeightIsScrolledOverAsARestThenTheRest() {
        KKAutoReadHelper helper = helper(4f);
        helper.setWidgets(Collections.singletonList(new Pair<>(h, 100)));
        helper.keepScreenOn();
        pass(5000);
        assertEquals(h / 2 + h + 100, target.scrolled);
        assertEquals(1, finished);
    }

    @Test
    public void startPastTheLastFrameCompletesAndNothingRunsWithoutFramesOrOffset() {
        target.offset = 5 * h;
        KKAutoReadHelper helper = helper(1f);
        helper.keepScreenOn();
        assertEquals(1, finished);
        assertFalse(helper.isRunning());
        assertFalse(screenKeptOn());

        target.offset = -1;
        helper.keepScreenOn();
        assertFalse(helper.isRunning());

        target.offset = 0;
        helper.startWithFrames(0, 0, new ArrayList<>());
        helper.keepScreenOn();
        assertFalse(helper.isRunning());
        assertEquals(1, finished);
        assertEquals(0, target.scrolled);
    }

    @Test
    public void smallFramesMergeIntoANeighbourAndTallOnesArePaged() {
        int max = ScreenUtils.getScreenHeight() * 3 / 4;
        List<KKAutoReadFrame> frames = KKAutoReadRepository.Companion.getInstance().prepareFrames(1, 2, new ArrayList<>(Arrays.asList(
                new KKAutoReadFrame(0, 2 * h, new ArrayList<>()),
                new KKAutoReadFrame(2 * h, 2 * h + 40, new ArrayList<>()),
                new KKAutoReadFrame(2 * h + 40, 4 * h + 40, new ArrayList<>()),
                new KKAutoReadFrame(4 * h + 40, 4 * h + 40 + 4 * max, new ArrayList<>()))));
        // Scaled by 1/2; the 20 px frame joins the next one (a tie goes down); the tall one gets pages.
        assertEquals(3, frames.size());
        assertEquals(h, frames.get(0).getEnd());
        assertEquals(h, frames.get(1).getBegin());
        assertEquals(2 * h + 20, frames.get(1).getEnd());
        assertEquals(1, frames.get(1).getPageNum());
        assertEquals(2, frames.get(2).getPageNum());
    }
}
