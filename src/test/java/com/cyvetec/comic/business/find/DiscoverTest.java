package com.cyvetec.comic.business.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvetec.client.library.kkpage.ui.activity.KKHybridActivity;
import com.cyvetec.comic.business.find.category.NewCategoryManageFragment;
import com.cyvetec.comic.business.find.recmd2.Recmd2Fragment;
import com.cyvetec.comic.business.find.recmd2.adapter.CardListItem;
import com.cyvetec.comic.business.find.recmd2.adapter.Recmd2Adapter;
import com.cyvetec.comic.business.find.recmd2.model.CardViewModel;
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel;
import com.cyvetec.comic.business.find.recmd2.holder.RankCardUSVH;
import com.cyvetec.comic.business.find.recmd2.holder.SixCardVH;
import com.cyvetec.comic.business.find.recmd2.secondary.SecondaryListActivity;
import com.cyvetec.comic.business.find.recmd2.secondary.SecondaryListAdapter;
import com.cyvetec.comic.category.view.CategoryFragmentAdapter;
import com.cyvetec.comic.category.view.fragment.FindCategoryGridFragment;
import com.cyvetec.comic.rest.model.API.Find2ListResponse;
import com.cyvetec.comic.rest.model.API.find.tab.ModuleListMoreTopic;
import com.cyvetec.comic.rest.model.SearchCategory;
import com.cyvetec.comic.rest.model.Topic;
import com.cyvetec.comic.ui.view.BannerImageView;
import com.cyvetec.library.arch.rv.ViewItemData;
import com.cyvetec.library.client.homefind.R;
import com.cyvetec.library.libtopicdetail.ui.EnTopicDetailActivity;
import com.cyvetec.library.ui.view.KKPullToLoadLayout;
import com.cyvetec.library.webview.model.HybridParam;
import com.cyvetec.storage.db.sqlite.model.Recmd2Cache;
import com.cyvetec.storage.kv.SharePrefUtil;
import com.dordero.asia.fareast.common.ui.KKFlowSlidingTabLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kkhost.AppHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Comics tab's channels, feed, module "more" list and Genres grid, from the start. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void freshInstall() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
    }

    private static AppHost startReturning() {
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost().launch();
        host.waitFor(4000);
        return host;
    }

    private static <T> List<T> fragments(FragmentManager manager, Class<T> type, List<T> out) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                out.add(type.cast(fragment));
            }
            if (fragment.isAdded()) {
                fragments(fragment.getChildFragmentManager(), type, out);
            }
        }
        return out;
    }

    private static <T> List<T> fragments(Activity activity, Class<T> type) {
        return fragments(((FragmentActivity) activity).getSupportFragmentManager(), type, new ArrayList<>());
    }

    @Test
    public void feedShowsServerChannelsAndCachesItsFirstPage() {
        AppHost host = startReturning();
        String screen = host.screen();
        for (String shown : new String[] {"\"For You\"", "\"Genres\"", "\"Romance\"", "\"Action\"", "\"The Glass Orchard\"", "\"Popular this week\""}) {
            assertTrue(shown, screen.contains(shown));
        }
        Find2ListResponse cached = Recmd2Cache.of(101).load();
        assertEquals("Featured", cached.getGroupList().get(0).getTitle());
    }

    @Test
    public void pullToRefreshLoadsTheFirstPageAgain() {
        AppHost host = startReturning();
        Recmd2Fragment feed = fragments(host.top(), Recmd2Fragment.class).get(0);
        Recmd2Cache.of(101).save(new Find2ListResponse(0, 0L, null, null, null));

        KKPullToLoadLayout pull = feed.getView().findViewById(R.id.mLayoutPullToLoad);
        pull.autoRefresh();
        host.waitFor(2000);

        assertEquals("Featured", Recmd2Cache.of(101).load().getGroupList().get(0).getTitle());
    }

    private static View textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> gridTitles(Activity activity, String tab) {
        for (FindCategoryGridFragment grid : fragments(activity, FindCategoryGridFragment.class)) {
            if (tab.equals(grid.getTitle())) {
                List<String> titles = new ArrayList<>();
                for (Object item : grid.getTopicAdapter().getData()) {
                    Object data = ((ViewItemData<?>) item).getData();
                    if (data instanceof Topic) {
                        titles.add(((Topic) data).getTitle());
                    }
                }
                return titles;
            }
        }
        throw new AssertionError("no grid " + tab);
    }

    @Test
    public void genresTagsSortAndFilterTheGrid() {
        AppHost host = startReturning();
        host.tap("Genres");
        host.waitFor(1000);
        // Newest first is the abroad default.
        assertEquals(Arrays.asList("Second Serve", "Lantern Street", "The Glass Orchard", "Low Orbit Diner"),
                gridTitles(host.top(), "All").subList(0, 4));

        host.tap("Followed");
        host.waitFor(1000);
        assertEquals(Arrays.asList("The Glass Orchard", "Lantern Street", "Second Serve", "Low Orbit Diner"),
                gridTitles(host.top(), "All").subList(0, 4));

        // The Genres screen's own tag: the feed's six-card module shows "Drama" as a card's genre too.
        View tag = textView(fragments(host.top(), NewCategoryManageFragment.class).get(0).getView(), "Drama");
        while (!tag.isClickable()) {
            tag = (View) tag.getParent();
        }
        tag.performClick();
        host.waitFor(1000);
        assertEquals(Arrays.asList("Second Serve"), gridTitles(host.top(), "Drama"));
    }

    @Test
    public void genresGridAddsItsNextPageBelowTheFirst() {
        AppHost host = startReturning();
        host.tap("Genres");
        host.waitFor(1000);
        List<String> firstPage = gridTitles(host.top(), "All");
        assertEquals(15, firstPage.size());

        // Reaching the grid's end asks the page after the first; it comes below the first page.
        for (int i = 0; i < 4; i++) {
            host.swipeUp("recommend_list");
            host.waitFor(1000);
        }
        List<String> topics = new ArrayList<>(firstPage);
        topics.addAll(Arrays.asList("Kite Weather", "Checkpoint Zero", "Quiet Hours"));
        assertEquals(topics, gridTitles(host.top(), "All"));
    }

    private static List<String> rowTitles(Activity list) {
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        List<String> titles = new ArrayList<>();
        for (ModuleListMoreTopic topic : ((SecondaryListAdapter) rows.getAdapter()).getData()) {
            titles.add(topic.getTitle());
        }
        return titles;
    }

    /** Swipes the more-list up until a page more than the first four rows has come (covers that come in late can lengthen the rows). */
    private static void swipeToNextPage(AppHost host, Activity list) {
        for (int i = 0; i < 5 && rowTitles(list).size() <= 4; i++) {
            host.swipeUp("mRecyclerView");
            host.waitFor(2000);
        }
    }

    @Test
    public void moduleMoreListShowsTheModulesTopicsOnce() {
        AppHost host = startReturning();
        // As nav action 4004 (a module's "view more") opens it.
        SecondaryListActivity.Companion.start(host.top(), 15, "New arrivals");
        host.waitFor(1000);
        Activity list = host.top();
        assertTrue(list instanceof SecondaryListActivity);
        List<String> firstPage = Arrays.asList("Second Serve", "Low Orbit Diner", "Lantern Street", "The Glass Orchard");
        assertEquals(firstPage, rowTitles(list));

        // Reaching the end asks the next page from the first page's since: the rest, once.
        swipeToNextPage(host, list);
        List<String> topics = new ArrayList<>(firstPage);
        topics.addAll(Arrays.asList("Paper Lanterns Club", "Tidewater Clockworks"));
        assertEquals(topics, rowTitles(list));

        // A refresh (pulled at the top) starts the list again instead of adding to it.
        ((RecyclerView) list.findViewById(R.id.mRecyclerView)).scrollToPosition(0);
        KKPullToLoadLayout pull = list.findViewById(R.id.mKKPullToLoadLayout);
        pull.autoRefresh();
        host.waitFor(1000);
        assertEquals(firstPage, rowTitles(list));
    }

    @Test
    public void moduleMoreListAtItsEndAsksOncePerSwipeAndNeverByItself() {
        AppHost host = startReturning();
        SecondaryListActivity.Companion.start(host.top(), 15, "New arrivals");
        host.waitFor(1000);
        Activity list = host.top();
        int[] loads = {0};
        ((KKPullToLoadLayout) list.findViewById(R.id.mKKPullToLoadLayout)).onMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
                if (newState == RefreshState.Loading) {
                    loads[0]++;
                }
            }
        });
        // The next page, then the list's end past the last page.
        swipeToNextPage(host, list);
        assertEquals(6, rowTitles(list).size());
        // (covers that come in late can lengthen the rows: swipe on until the end is reached)
        for (int i = 0; i < 5 && list.findViewById(R.id.mRecyclerView).canScrollVertically(1); i++) {
            host.swipeUp("mRecyclerView");
            host.waitFor(2000);
        }
        assertTrue(!list.findViewById(R.id.mRecyclerView).canScrollVertically(1));

        // Left at its end, the list asks nothing more by itself; a swipe there asks once.
        int asked = loads[0];
        host.waitFor(5000);
        assertEquals(asked, loads[0]);
        host.swipeUp("mRecyclerView");
        host.waitFor(2000);
        assertEquals(asked + 1, loads[0]);
    }

    @Test
    public void feedLoadsItsNextPageAtItsEnd() {
        AppHost host = startReturning();
        RecyclerView feed = fragments(host.top(), Recmd2Fragment.class).get(0).getView().findViewById(R.id.mRecyclerView);
        int firstPage = feed.getAdapter().getItemCount();
        for (int i = 0; i < 4; i++) {
            host.swipeUp("mRecyclerView");
            host.waitFor(1000);
        }
        // The second page's modules (New arrivals, Out of this world) follow the first's.
        assertTrue(feed.getAdapter().getItemCount() > firstPage);
    }

    @Test
    public void genresTabOfACategoryWithoutTitleIsShownBlank() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoryFragmentAdapter adapter = new CategoryFragmentAdapter(activity.getSupportFragmentManager());
        adapter.setCategories(Arrays.asList(new Gson().fromJson("{\"tag_id\":1}", SearchCategory.class)));
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(adapter);
        KKFlowSlidingTabLayout tabs = new KKFlowSlidingTabLayout(activity, null);
        tabs.setViewPager(pager);
        assertEquals("", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    @Test
    public void genresCardTapOpensItsTopicPage() {
        AppHost host = startReturning();
        host.tap("Genres");
        host.waitFor(1000);
        // The grid's first card, newest first: Second Serve.
        host.tap("category_view");
        host.waitFor(2000);
        assertEquals(1002, ((EnTopicDetailActivity) host.top()).getIntent().getIntExtra("topicId", 0));
    }

    @Test
    public void moduleMoreListOfAnUnknownModuleStaysEmptyAndNoIdClosesIt() {
        AppHost host = startReturning();
        SecondaryListActivity.Companion.start(host.top(), 99, "Gone");
        host.waitFor(1000);
        assertTrue(host.top() instanceof SecondaryListActivity);
        assertTrue(rowTitles(host.top()).isEmpty());

        host.back();
        SecondaryListActivity.Companion.start(host.top(), 0, "No module");
        host.waitFor(500);
        assertTrue(!(host.top() instanceof SecondaryListActivity));
    }

    @Test
    public void sixCardModuleBindsSixCardsAndOneOpensItsTopic() {
        AppHost host = startReturning();
        RecyclerView feed = fragments(host.top(), Recmd2Fragment.class).get(0).getView().findViewById(R.id.mRecyclerView);
        View module = null;
        for (int i = 0; i < feed.getChildCount() && module == null; i++) {
            TextView title = feed.getChildAt(i).findViewById(R.id.module_title);
            module = title != null && "Popular this week".contentEquals(title.getText()) ? feed.getChildAt(i) : null;
        }
        // SixCardVH binds its cards only when the module brings all six.
        int[] cards = {R.id.vCard0, R.id.vCard1, R.id.vCard2, R.id.vCard3, R.id.vCard4, R.id.vCard5};
        for (int card : cards) {
            assertTrue(module.findViewById(card).hasOnClickListeners());
        }
        // The module brings no aspect: its covers take the default width/height ratio.
        View first = module.findViewById(R.id.vCard0);
        assertEquals((int) (first.getLayoutParams().width / 0.74657536f), first.findViewById(R.id.mIVCover).getLayoutParams().height);
        // The fifth card is Tidewater Clockworks, one of the feed's own topics: its page stays open.
        module.findViewById(R.id.vCard4).performClick();
        host.waitFor(2000);
        EnTopicDetailActivity page = (EnTopicDetailActivity) host.top();
        assertEquals(1005, page.getIntent().getIntExtra("topicId", 0));
        assertTrue(host.screen().contains("\"Tidewater Clockworks\""));
    }

    @Test
    public void rankCardOfASubListActionOpensTheSubListPage() {
        AppHost host = startReturning();
        RecyclerView feed = fragments(host.top(), Recmd2Fragment.class).get(0).getView().findViewById(R.id.mRecyclerView);
        feed.scrollToPosition(2);
        host.waitFor(500);
        View rank = null;
        for (int i = 0; i < feed.getChildCount() && rank == null; i++) {
            rank = feed.getChildViewHolder(feed.getChildAt(i)) instanceof RankCardUSVH ? feed.getChildAt(i) : null;
        }
        assertNotNull("no Rankings module", rank);
        // The first card of the "Popular" rank, The Glass Orchard, has action type 10 in this
        // module: a sub-list by its URL.
        View card = textView(rank, "TOP 1");
        assertNotNull("no card", card);
        assertNotNull("no title", textView(rank, "The Glass Orchard"));
        // The cards bring no main colour: the mask under their white titles is black, not white.
        assertEquals(Color.BLACK, ((GradientDrawable) rank.findViewById(R.id.mask).getBackground()).getColors()[3]);
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();
        host.waitFor(1000);
        assertTrue(host.top() instanceof KKHybridActivity);
        HybridParam page = host.top().getIntent().getParcelableExtra("params");
        assertEquals("https://www.example.com/sublist/orchard-seasons", page.getUrl());
        // Titled with the card's title, as FindPerformPresent hands it on.
        assertEquals("The Glass Orchard", page.getTitle());
        assertTrue(host.screen(), host.screen().contains("\"The Glass Orchard\""));
    }

    @Test
    public void feedCardTapOpensItsTopicPage() {
        AppHost host = startReturning();
        // The card's nav action (type 2) runs through ComicNavActionHandleService to the topic page.
        host.tap("The Glass Orchard");
        host.waitFor(2000);
        EnTopicDetailActivity page = (EnTopicDetailActivity) host.top();
        assertEquals(1003, page.getIntent().getIntExtra("topicId", 0));
        assertTrue(host.screen().contains("\"The Glass Orchard\""));
    }

    @Test
    public void bannerPagesShowTheirCardsPictures() {
        AppHost host = startReturning();
        View banner = fragments(host.top(), Recmd2Fragment.class).get(0).getView().findViewById(R.id.banner);
        // The Featured carousel's page of The Glass Orchard loads the card's wide cover.
        View page = (View) textView(banner, "The Glass Orchard").getParent();
        BannerImageView picture = page.findViewById(R.id.pager_image_item);
        assertNotNull("no picture loaded", picture.getRequest());
        assertTrue(picture.getRequest().getImageUrl(), picture.getRequest().getImageUrl().endsWith("/static/cover1003_9acd32.png"));
    }

    @Test
    public void moduleAutoRefreshSwapsItsCardsOnTheMainThread() {
        AppHost host = startReturning();
        RecyclerView feed = fragments(host.top(), Recmd2Fragment.class).get(0).getView().findViewById(R.id.mRecyclerView);
        Recmd2Adapter adapter = (Recmd2Adapter) feed.getAdapter();
        // An auto refresh of "Popular this week" (module 12) brings its new cards.
        GroupViewModel fresh = new Gson().fromJson(
                "{\"module_id\": 12, \"module_type\": 4, \"banner_list\": [{\"id\": 1011, \"title\": \"Quiet Hours\"}]}", GroupViewModel.class);
        adapter.updateModule(fresh);
        // The rows are read and replaced on the main thread, as the adapter's other updates are.
        CardListItem row = null;
        for (CardListItem item : adapter.getCardList()) {
            row = row == null && item.getGroupViewModel().getModuleId() == 12 ? item : row;
        }
        assertEquals("Quiet Hours", ((CardViewModel) row.getCardList().get(0)).getTitle());
    }

    @Test
    public void groupUpdateOfAnotherRowCountRenumbersAndShowsTheRowsBelow() {
        AppHost host = startReturning();
        RecyclerView feed = fragments(host.top(), Recmd2Fragment.class).get(0).getView().findViewById(R.id.mRecyclerView);
        Recmd2Adapter adapter = (Recmd2Adapter) feed.getAdapter();
        String json = "{\"module_id\": %d, \"module_type\": 4, \"title\": \"%s\", \"banner_list\": [{\"id\": 1011}]}";
        GroupViewModel twoRows = new Gson().fromJson(String.format(json, 12, "Twelve"), GroupViewModel.class);
        GroupViewModel below = new Gson().fromJson(String.format(json, 13, "Thirteen"), GroupViewModel.class);
        // Module 12 spans rows 0 and 1, module 13 row 2; module 12's update brings one row.
        twoRows.updateRange(0, 2, 0);
        below.updateRange(2, 3, 1);
        int type = SixCardVH.getLayoutId();
        adapter.replaceList(Arrays.asList(new CardListItem(0, null, twoRows, type),
                new CardListItem(1, null, twoRows, type), new CardListItem(2, null, below, type)));
        host.waitFor(500);
        adapter.updateGroup(twoRows, new Gson().fromJson(String.format(json, 12, "Twelve"), GroupViewModel.class), true);
        assertEquals(1, adapter.getCardList().get(1).getListPosition());
        assertEquals(1, below.getRange()[0]);
        // The feed shows module 13 in row 1 at its next layout.
        host.waitFor(500);
        assertEquals("Thirteen", ((TextView) feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.module_title)).getText().toString());
    }

    @Test
    public void rowsInsertedAboveAGroupMoveItsRange() {
        AppHost host = startReturning();
        RecyclerView feed = fragments(host.top(), Recmd2Fragment.class).get(0).getView().findViewById(R.id.mRecyclerView);
        Recmd2Adapter adapter = (Recmd2Adapter) feed.getAdapter();
        String json = "{\"module_id\": %d, \"module_type\": 4, \"banner_list\": [{\"id\": 1011}]}";
        GroupViewModel top = new Gson().fromJson(String.format(json, 12), GroupViewModel.class);
        GroupViewModel below = new Gson().fromJson(String.format(json, 13), GroupViewModel.class);
        GroupViewModel inserted = new Gson().fromJson(String.format(json, 14), GroupViewModel.class);
        // Module 12 is row 0 and module 13 row 1; module 14 comes in at row 1, so module 13 moves to row 2.
        top.updateRange(0, 1, 0);
        below.updateRange(1, 2, 1);
        inserted.updateRange(1, 2, 1);
        int type = SixCardVH.getLayoutId();
        adapter.replaceList(Arrays.asList(new CardListItem(0, null, top, type), new CardListItem(1, null, below, type)));
        assertTrue(adapter.insertItems(Arrays.asList(new CardListItem(1, null, inserted, type))));
        assertEquals("module 13's first row", 2, below.getRange()[0]);
    }
}
