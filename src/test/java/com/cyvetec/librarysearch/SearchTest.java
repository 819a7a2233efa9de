package com.cyvetec.librarysearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.businessbase.R;
import com.cyvetec.librarysearch.db.SearchDBManager;
import com.cyvetec.librarysearch.db.model.SearchHistoryInfoModel;
import com.cyvetec.librarysearch.event.SearchKeyChangedEvent;
import com.cyvetec.librarysearch.refactor.SearchActivity;
import com.cyvetec.librarysearch.result.MixedContentBean;
import com.cyvetec.librarysearch.result.SearchResultResponse;
import com.cyvetec.librarysearch.view.widget.CommonTabLayout;
import com.cyvetec.librarysearch.view.widget.SearchResultTabAdapter;
import com.cyvetec.librarysearch.view.widget.SearchTabBean;
import com.cyvetec.search.data.PostTabSelectedModel;
import com.cyvetec.storage.kv.SharePrefUtil;

import dordero.asia.fareast.modularization.find.view.KKFlowLayout;

import kkhost.AppHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The search page from the Comics tab's search icon, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void freshInstall() throws Exception {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        offMain(() -> SearchDBManager.INSTANCE.getSearchDao().deleteAll());
    }

    /** Room refuses the main thread, which the test runs on. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static List<SearchHistoryInfoModel> history() throws Exception {
        return offMain(() -> SearchDBManager.INSTANCE.getSearchDao().getAllSearchHistory(10));
    }

    private static AppHost openSearch() {
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost().launch();
        host.waitFor(4000);
        host.tap("iv_search");
        host.waitFor(1500);
        assertTrue(host.top() instanceof SearchActivity);
        return host;
    }

    @Test
    public void hotWordSearchesShowsResultsAndIsKeptInHistory() throws Exception {
        AppHost host = openSearch();
        assertNotNull("hot words on the home page", host.find("Second Serve", false));
        host.tap("Second Serve");
        host.waitFor(2000);
        assertEquals("Theo Park", ((android.widget.TextView) host.find("sub_title", false)).getText().toString());
        assertEquals("Second Serve", history().get(0).getSearchName());
        host.back();
        host.waitFor(1500);
        assertNotNull("history row", host.find("search_history_content_us", false));
    }

    @Test
    public void typingSuggestsAndSearchKeyRunsTheSearch() throws Exception {
        AppHost host = openSearch();
        host.type("search_input_us", "Ines");
        host.waitFor(1500);
        assertNotNull("author's topic suggested", host.find("mTitleUS", false));
        EditText input = (EditText) host.find("search_input_us", true);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.waitFor(2000);
        // Ines Roux wrote two topics: both on the first page of results
        assertNotNull(host.find("Lantern Street", false));
        assertNotNull(host.find("Low Orbit Diner", false));
        assertEquals("Ines", history().get(0).getSearchName());
    }

    @Test
    public void reachingTheResultsEndLoadsTheirNextPage() {
        AppHost host = openSearch();
        host.type("search_input_us", "r");
        host.enter("search_input_us");
        host.waitFor(2000);
        // A page holds two of the four matches.
        assertNotNull(host.find("Lantern Street", false));
        assertNull(host.find("Low Orbit Diner", false));
        host.swipeUp("mMixedRecyclerView");
        host.waitFor(2000);
        // The next page starts where the first ended, below the first page, which stays.
        assertNotNull(host.screen(), host.find("Second Serve", false));
        assertNotNull(host.screen(), host.find("Lantern Street", false));
    }

    @Test
    public void sensitiveKeywordShowsTheServerMessage() {
        AppHost host = openSearch();
        host.type("search_input_us", "gore");
        ((EditText) host.find("search_input_us", true)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.waitFor(2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(host.screen().contains("can't search for"));
        assertEquals("OK", ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void keywordPostedByEventIsSearched() {
        AppHost host = openSearch();
        SearchKeyChangedEvent.create().setKeyword("Orchard").setFromHistory(true).post();
        host.waitFor(2000);
        assertEquals("Orchard", ((EditText) host.find("search_input_us", true)).getText().toString());
        assertNotNull(host.find("The Glass Orchard", false));
    }

    @Test
    public void topicEntryOpensTopicPageAndClearEmptiesHistory() throws Exception {
        SearchHistoryInfoModel topicEntry = new SearchHistoryInfoModel(1003L, "The Glass Orchard", 0L, 1L);
        offMain(() -> {
            SearchDBManager.INSTANCE.getSearchDao().saveSearchHistory(topicEntry);
            return null;
        });
        AppHost host = openSearch();
        // the history row comes before the hot words, which name the same title
        View entry = host.find("The Glass Orchard", false);
        assertNotNull(entry);
        entry.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(opened.getComponent().getClassName().endsWith("TopicDetailActivity"));

        host.tap("mImageDeleteUS");
        host.tap("OK");
        host.waitFor(500);
        assertTrue(history().isEmpty());
        assertNull(host.find("search_history_content_us", false));
    }

    @Test
    public void resultItemWithoutTipIsReadAsNoTip() {
        SearchResultResponse response = GsonUtil.fromJson("{\"tab_list\":[{\"tab_type\":1,\"tab_name\":\"Comics\","
                + "\"content\":{\"list\":[{\"type\":1,\"topic\":{}}]}}]}", SearchResultResponse.class);
        List<MixedContentBean> items = response.getTabLis().get(0).getSearchContentBean().getMixedContentList();
        assertNull(items.get(0).getNoResultTip());
        // a data class hashes every property: a null held by a non-null one throws here
        assertTrue(new HashSet<>(items).contains(items.get(0)));
    }

    @Test
    public void tappingATabOfAStripWithoutTabsSendsNoNamelessEvent() {
        CommonTabLayout strip = new CommonTabLayout(RuntimeEnvironment.getApplication(), null, 0);
        List<PostTabSelectedModel> sent = new ArrayList<>();
        strip.setTabSelectedListener(sent::add);
        RecyclerView list = strip.findViewById(R.id.mRecyclerView);
        ((SearchResultTabAdapter) list.getAdapter()).setData(Arrays.asList(
                new SearchTabBean("Comics", "3", 1), new SearchTabBean("Authors", "1", 2)));
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 120);
        list.getChildAt(1).performClick();
        // the strip holds no tabs list to name the tab from, so there is nothing to send
        assertTrue(sent.isEmpty());
    }

    @Test
    public void flowLayoutOfAnExactHeightKeepsItWithItsPadding() {
        KKFlowLayout words = new KKFlowLayout(RuntimeEnvironment.getApplication(), null);
        words.setPadding(16, 16, 16, 16);
        words.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(100, words.getMeasuredHeight());
    }

    @Test
    public void flowLayoutShowsAgainTheChildrenItHidBelowItsMaxHeight() {
        KKFlowLayout words = new KKFlowLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(com.dordero.asia.fareast.R.attr.maxHeight, "10px").build());
        for (int i = 0; i < 3; i++) {
            View word = new View(RuntimeEnvironment.getApplication());
            word.setMinimumWidth(100);
            word.setMinimumHeight(20);
            words.addView(word, new ViewGroup.LayoutParams(100, 20));
        }
        words.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(View.GONE, words.getChildAt(2).getVisibility());
        words.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(View.VISIBLE, words.getChildAt(2).getVisibility());
    }

    @Test
    public void flowLayoutOfWrappedWidthFitsItsWidestRow() {
        KKFlowLayout words = new KKFlowLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(com.dordero.asia.fareast.R.attr.horizontalSpacing, "10px").build());
        for (int width : new int[] {60, 60, 100}) {
            words.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(width, 20));
        }
        words.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // the first row, 60 + 10 + 60, is the widest
        assertEquals(130, words.getMeasuredWidth());
    }

    @Test
    public void flowLayoutFitsAWordThatItKeepsInTheRowAndStartsTheNextRowBelowIt() {
        KKFlowLayout words = new KKFlowLayout(RuntimeEnvironment.getApplication(), null);
        TextView word = new TextView(RuntimeEnvironment.getApplication());
        word.setMinimumWidth(80);
        words.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(40, 20));
        words.addView(word, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 30));
        words.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(40, 20));
        words.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        words.layout(0, 0, 100, words.getMeasuredHeight());
        assertEquals(100, word.getRight());
        assertEquals(30, words.getChildAt(2).getTop());
    }

    @Test
    public void stripNamesTheSelectedTabOfTheTabsItShows() {
        CommonTabLayout strip = new CommonTabLayout(RuntimeEnvironment.getApplication(), null, 0);
        strip.setTabs(Arrays.asList(new SearchTabBean("Comics", "3", 1), new SearchTabBean("Authors", "1", 2)));
        strip.setSelectedPosition(1);
        assertEquals("Authors", strip.getCurrentTabTitle());
    }
}
