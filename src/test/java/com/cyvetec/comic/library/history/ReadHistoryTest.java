package com.cyvetec.comic.library.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvetec.comic.library.history.db.HistoryCache;
import com.cyvetec.comic.library.history.db.HistoryDBManager;
import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel;
import com.cyvetec.comic.library.history.ui.adapter.TopicHistoryAdapter;
import com.cyvetec.storage.kv.SharePrefUtil;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kkhost.AppHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Read history from the My tab, for a guest, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ReadHistoryTest {

    private static final long GUEST = -1L;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void freshInstall() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        offMain(() -> HistoryDBManager.INSTANCE.getHistoryDao().clearAll(GUEST));
    }

    /** Room refuses the main thread: store calls run on another, as the app's own do. */
    private static void offMain(Runnable work) {
        Thread thread = new Thread(work);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A chapter read as the reader records it: past 20% it is saved for the guest. */
    private static void read(long topicId, String topicTitle, long comicId, String comicTitle, long readTime) {
        TopicHistoryInfoModel model = new TopicHistoryInfoModel();
        model.setTopicId(topicId);
        model.setTopicTitle(topicTitle);
        model.setComicId(comicId);
        model.setComicTitle(comicTitle);
        model.setComicReadRate(50);
        model.setReadTime(readTime);
        model.setAccountId(GUEST);
        offMain(() -> assertTrue(HistoryCache.Companion.syncSaveOrUpdate(model)));
    }

    private static AppHost openHistory() {
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost().launch();
        host.waitFor(3000);
        host.tap("My");
        host.tap("my_history");
        host.waitFor(2000);
        assertTrue(host.top() instanceof ReadHistoryActivity);
        return host;
    }

    private static void toggleEdit(AppHost host) {
        host.top().getWindow().getDecorView().findViewWithTag("RightIconKey").performClick();
        host.waitFor(600);
    }

    /** The rows the history page shows (a delete hides a row). */
    private static List<TopicHistoryInfoModel> stored() {
        List<List<TopicHistoryInfoModel>> out = new java.util.ArrayList<>();
        offMain(() -> out.add(HistoryDBManager.INSTANCE.getHistoryDao().getAccountVisibleAll(GUEST, 100)));
        return out.get(0);
    }

    @Test
    public void listsGuestHistoryThenDeletesOneAndClearsAll() {
        read(1001, "Lantern Street", 2001, "Ep. 1 - The Wrong Address", 1_000);
        read(1003, "The Glass Orchard", 2005, "Ep. 1", 2_000);
        AppHost host = openHistory();
        String screen = host.screen();
        assertTrue(screen, screen.contains("Lantern Street") && screen.contains("The Glass Orchard"));

        // Edit, select the newest row, delete it after confirming.
        toggleEdit(host);
        host.tap("snape_view");
        host.tap("delete");
        host.tap("Delete");
        host.waitFor(1000);
        assertEquals(1, stored().size());
        assertEquals(1001, stored().get(0).getTopicId());
        screen = host.screen();
        assertTrue(screen, screen.contains("Lantern Street") && !screen.contains("The Glass Orchard"));

        // Edit, select all, delete: everything goes.
        toggleEdit(host);
        host.tap("select_all");
        host.tap("delete");
        host.tap("Delete");
        host.waitFor(1000);
        assertTrue(stored().isEmpty());
        assertTrue(!host.screen().contains("Lantern Street"));

        // An empty history asks a guest to log in.
        host.tap("Login");
        assertEquals("LoginActivity", host.top().getClass().getSimpleName());
    }

    /** A guest's login row hidden: no blank row is left above, and row 0 is the newest read. */
    @Test
    public void hiddenLoginRowLeavesNoBlankRowAbove() {
        read(1001, "Lantern Street", 2001, "Ep. 1 - The Wrong Address", 1_000);
        read(1003, "The Glass Orchard", 2005, "Ep. 1", 2_000);
        AppHost host = openHistory();
        TopicHistoryAdapter adapter = (TopicHistoryAdapter) ((RecyclerView) host.find("recycler_view", false)).getAdapter();
        adapter.setLoginHidden(true);
        host.waitFor(500);
        assertEquals(2, adapter.getItemCount());
        assertEquals(1003, adapter.getModelAt(0).getTopicId());
        assertEquals(1001, adapter.getModelAt(1).getTopicId());
    }

    /** A guest deletes the last history: the login row above it leaves too, and the list is told. */
    @Test
    public void deletingLastHistoryTellsTheListOfBothRows() {
        read(1001, "Lantern Street", 2001, "Ep. 1 - The Wrong Address", 1_000);
        AppHost host = openHistory();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) host.find("recycler_view", false)).getAdapter();
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                told[0] -= count;
            }
        });
        host.longTap("snape_view");
        host.tap("Delete");
        host.waitFor(1000);
        assertEquals(0, adapter.getItemCount());
        assertEquals(0, told[0]);
    }

    /** The server's title updates decide: a topic it no longer knows leaves the page. */
    @Test
    public void topicUnknownToTheServerIsNotListed() {
        read(1002, "Second Serve", 2003, "Ep. 1", 1_000);
        read(9999, "Withdrawn Title", 9001, "Ep. 1", 2_000);
        AppHost host = openHistory();
        String screen = host.screen();
        assertTrue(screen, screen.contains("Second Serve") && !screen.contains("Withdrawn Title"));
    }
}
