/*
 * Hosts a ViewPager of category pages with a sliding tab strip and a filter bar, and loads the tab
 * list for the current category. Tabs can come from a cached list in CategoryTabRepository or from
 * a network request whose result is stored in searchResponse. Once searchResponse is set, later
 * cached results are ignored. A network result is applied at once only while animationEnded is
 * true; otherwise it waits until a GenderChangeEvent reaches onAnimatorFinished. Child pages read
 * the selected order, filters and trigger page back through the container methods, and needReload
 * defers loading until the fragment becomes visible.
 */
package com.cyvetec.comic.category.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.asia.fareast.common.ui.view.CustomScrollViewPager;
import com.cyvetec.app.floatwindow.HomeFloatWindowUtils;
import com.cyvetec.comic.business.entrances.SmallIconManager;
import com.cyvetec.comic.business.find.FindFragmentListener;
import com.cyvetec.comic.business.find.fragment.MainTabFindFragment;
import com.cyvetec.comic.category.CategoryUtils;
import com.cyvetec.comic.category.data.CategoryTabRepository;
import com.cyvetec.comic.category.listenter.ICategoryContainer;
import com.cyvetec.comic.category.view.CategoryFragmentAdapter;
import com.cyvetec.comic.manager.DataCategoryManager;
import com.cyvetec.comic.rest.model.API.SearchCategoryResponse;
import com.cyvetec.comic.rest.model.SearchCategory;
import com.cyvetec.comic.ui.fragment.AbstractHeaderScrollFragment;
import com.cyvetec.comic.ui.view.FilterContainerView;
import com.cyvetec.community.eventbus.GenderChangeEvent;
import com.cyvetec.github.observeable.ScrollState;
import com.cyvetec.github.observeable.Scrollable;
import com.cyvetec.github.observeable.TouchInterceptionFrameLayout;
import com.cyvetec.library.base.utils.NoLeakRunnable;
import com.cyvetec.library.businessbase.callback.OnResultCallback;
import com.cyvetec.library.businessbase.ui.BaseFragment;
import com.cyvetec.library.businessbase.util.FragmentUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.client.homefind.R;
import com.cyvetec.library.client.homefind.net.KKHomeFindInterface;
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.annotation.ModelTrack;
import com.cyvetec.library.tracker.route.Level;
import com.cyvetec.library.ui.OnTabSelectListener;
import com.cyvetec.library.ui.view.FlowSlidingTabLayout;
import com.cyvetec.library.ui.view.KKCircleProgressView;
import com.cyvetec.librarybase.viewinterface.ScrollToTopable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分类管理页面
 */
@KKTrackPage(level = Level.DYNAMIC, note = "发现页推荐")
@ModelTrack(modelName = "FindCategoryManagerFragment")
public class FindCategoryManagerFragment extends AbstractHeaderScrollFragment implements FindFragmentListener, ICategoryContainer, ScrollToTopable {

    @BindView(4744)
    CustomScrollViewPager mFindViewPager;
    @BindView(4826)
    FlowSlidingTabLayout mTabLayout;
    @BindView(4316)
    FilterContainerView mFilterContainer;
    /**
     * Selected sort order. It starts at 1, is reset to 1 by onTabChanged, is set by
     * onOrderSelected, and is returned by getSince. It is separate from the since parameter of
     * loadCategoryData.
     */
    private int since = 1;
    /**
     * Id of the selected tab, not its pager index. It is set from the page position in
     * onPageSelected and reset to 0 on a category change, and getTabPosition and
     * getCurrentFragment turn it back into a page.
     */
    private int currentTagId = 0;
    /**
     * True until a network response succeeds. It is set again when the view is destroyed or the
     * category changes while hidden, so the next visible moment triggers a full load.
     */
    private boolean needReload = true;
    /**
     * Category list from the latest applied response. It is null until one arrives, and every
     * pager adapter is built from it.
     */
    private List<SearchCategory> searchCategories;
    private CategoryFragmentAdapter categoryAdapter;
    private View statusView;
    /**
     * Read from DataCategoryManager when the view is created and changed only by onTabChanged. The
     * cached tab lookup uses it, but loadCategoryData reads DataCategoryManager directly.
     */
    private int categoryId;
    private String clickActionType;
    private boolean userVisible;
    /**
     * False from onTabChanged until onAnimatorFinished. While false, a network response is stored
     * but not shown.
     */
    private boolean animationEnded = true;
    /**
     * Latest network response for the current category. Null means none has arrived, which also
     * lets cached tabs apply.
     */
    private SearchCategoryResponse searchResponse = null;
    @BindView(4506)
    KKCircleProgressView mLoadingProgress;
    @BindView(4187)
    ViewGroup mCategoryFilterContainer;
    @BindView(4393)
    FrameLayout mFrameLayout;

    @Override
    public int getSince() {
        return since;
    }

    @Override
    public List<FilterContainerView.Filter> getSelectedFilters() {
        return mFilterContainer.getSelectedFilters();
    }

    /**
     * When the fragment becomes visible it either starts a full load with progress from since 0,
     * or reselects the remembered tab if data is already loaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (LogUtil.debugEnabled) {
            LogUtil.log("FindCategoryManagerFragment", "setUserVisibleHint, isVisibleToUser: ", isVisibleToUser, ", isFinishing: ", isFinishing(),
                    ", isNeedReload: ", needReload);
        }
        if (isFinishing()) {
            return;
        }
        if (isVisibleToUser) {
            setVisibleToUser(true);
            if (needReload) {
                loadCategoryData(true, 0);
            } else {
                if (mTabLayout != null) {
                    mTabLayout.setCurrentTab(getTabPosition(currentTagId));
                    // Posting delays the strip scroll to a later main-thread pass. The host check
                    // skips it if the fragment became invalid in the meantime.
                    mTabLayout.post(new NoLeakRunnable<BaseFragment>(this) {
                        @Override
                        public void run() {
                            if (FragmentUtils.isFragmentInvalid(getHost())) {
                                return;
                            }
                            mTabLayout.scrollToCurrentTab();
                        }
                    });
                }
            }
        } else {
            setVisibleToUser(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (LogUtil.debugEnabled) {
            LogUtil.log("FindCategoryManagerFragment", "onCreateView");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The padding pushes content below the status bar on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mFrameLayout.setPadding(0, UIUtil.getStatusBarHeight(getActivity()), 0, 0);
        }

        UIUtil.setTopMargin(mCategoryFilterContainer, 0);
        animationEnded = true;
        categoryId = DataCategoryManager.getInstance().getCategoryId();
        // The strip stays invisible until showTabLayout runs after a cached or network result.
        mTabLayout.setVisibility(View.INVISIBLE);
        mTabLayout.showIndicatorCorner(true);
        mFilterContainer.setOnFilterClickListener(filterClickListener);
        mFilterContainer.setCategoryOrder(since);
        // Registered every time a view is created and unregistered in onDestroyView, so
        // registrations stay paired with the view lifecycle.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void bindInterceptLayout(View view) {
        interceptionLayout = (TouchInterceptionFrameLayout) view.findViewById(R.id.intercept_container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (LogUtil.debugEnabled) {
            LogUtil.info("FindCategoryManagerFragment", "onActivityCreated, isVisibleToUser: ", getUserVisibleHint());
        }
        // The pager is built first, possibly with null categories. The cached tabs follow, and the
        // network load starts only if the fragment is already visible.
        initViewPager();
        // 获取 tabs
        loadCategoryTabs();
        if (getUserVisibleHint()) {
            loadCategoryData(true, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is marked visible only when the parent find fragment reports it as its
        // current page.
        if (!isFinishing() && getUserVisibleHint() && MainTabFindFragment.isCurrentFragment(this)) {
            setVisibleToUser(true);
        }
        if (LogUtil.debugEnabled) {
            LogUtil.info("FindCategoryManagerFragment", "onResume, isVisibleToUser: ", getUserVisibleHint());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_seatch_category;
    }

    /**
     * Looks up the recyclerView inside the current page's view. It returns null when no page or
     * view exists yet.
     */
    @Override
    public Scrollable getScrollable() {
        Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            return null;
        }
        View view = fragment.getView();
        if (view == null) {
            return null;
        }
        return (Scrollable) view.findViewById(R.id.recyclerView);
    }

    @Override
    public final boolean isRefreshable() {
        return true;
    }

    @Override
    public RecyclerView.OnScrollListener getOnScrollListener() {
        return null;
    }

    @Override
    public String getTriggerPage() {
        return "CategoryPage";
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public boolean isAutoScroll() {
        return true;
    }

    @Override
    public View getLoadingView() {
        return mLoadingProgress;
    }

    @Override
    public View getCategoryFilterContainer() {
        return mCategoryFilterContainer;
    }

    @Override
    public void refreshCurrentTab(boolean checkScrollState, boolean onlyRefreshSub) {
        // The current page scrolls to position 0 when the header is locked, otherwise to 1.
        if (mFindViewPager == null || categoryAdapter == null) return;
        Fragment fragment = categoryAdapter.getFragmentByTagId(currentTagId);
        if (fragment instanceof FindCategoryFragment) {
            ((FindCategoryFragment) fragment).scrollToPosition(isHeaderLocked() ? 0 : 1);
        }
    }

    @Override
    public void setStatusBarVisible(boolean isVisible) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (statusView != null) {
            statusView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    public void onScrollStateChanged(ScrollState scrollState) {
        super.onScrollStateChanged(scrollState);
        // Scrolling up expands the filter bar again.
        if (scrollState == ScrollState.UP) {
            mFilterContainer.expandFilters();
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        return categoryAdapter == null ? null : categoryAdapter.getFragmentByTagId(currentTagId);
    }

    /**
     * Horizontal swiping is disabled, so pages change only through the tab strip. The offscreen
     * limit keeps one page alive on each side of the current one.
     */
    private void initViewPager() {
        categoryAdapter = new CategoryFragmentAdapter(getChildFragmentManager());
        categoryAdapter.setCategories(searchCategories);
        categoryAdapter.setClickActionType(clickActionType);
        mFindViewPager.setCanScrollHorizontal(false);
        mFindViewPager.setAdapter(categoryAdapter);
        mFindViewPager.addPageChangeListener(pageChangeListener);
        mFindViewPager.setOffscreenPageLimit(1);
        mTabLayout.setViewPager(mFindViewPager);
        mTabLayout.setOnTabSelectListener(tabSelectListener);
        mTabLayout.setCurrentTab(getTabPosition(currentTagId));

        mTabLayout.post(new NoLeakRunnable<BaseFragment>(this) {
            @Override
            public void run() {
                if (FragmentUtils.isFragmentInvalid(getHost())) {
                    return;
                }
                mTabLayout.scrollToCurrentTab();
            }
        });
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The position is turned into a tag id so that lookups survive adapter rebuilds that
            // change positions.
            currentTagId = CategoryUtils.getCategoryIdAt(searchCategories, position);
            onTabSwitched(position);
            if (LogUtil.debugEnabled) {
                LogUtil.log("FindCategoryManagerFragment", "onPageSelected, position: ", position, ", mCurrentTagId: ", currentTagId);
            }
            notifyFragmentSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            if (LogUtil.debugEnabled) {
                LogUtil.log("FindCategoryManagerFragment", "onTabSelect, tab name: ", categoryAdapter.getTabName(position));
            }
        }

        @Override
        public void onTabReselect(int position) {
            // Tapping the selected tab again scrolls its page to 0 or 1, using the same rule as
            // refreshCurrentTab.
            Fragment fragment = categoryAdapter.getFragmentAt(position);
            if (fragment instanceof FindCategoryFragment) {
                ((FindCategoryFragment) fragment).scrollToPosition(isHeaderLocked() ? 0 : 1);
            }
        }
    };

    private void loadCategoryTabs() {
        CategoryTabRepository.loadCachedCategories(categoryId, new OnResultCallback() {
            @Override
            public void call(Object o) {
                handleResponse((SearchCategoryResponse) o);
            }

            public void handleResponse(SearchCategoryResponse response) {
                if (isFinishing()) {
                    return;
                }

                // the network response has already been applied
                if (searchResponse != null) {
                    return;
                }
                // A null response or an empty category list leaves the tabs as they are.
                if (response == null || Utility.isEmpty(response.getSearchCategory())) {
                    return;
                }

                // Filters and categories are updated before refreshPagerAdapter so the rebuilt
                // adapter sees the new list.
                showTabLayout();
                updateFilters(response);
                updateSearchCategory(response);
                refreshPagerAdapter();
            }
        });
    }

    private UiCallBack dataCallback =  new UiCallBack() {
        @Override
        public void onSuccessful(Object o) {
            handleResponse((SearchCategoryResponse) o);
        }

        public void handleResponse(SearchCategoryResponse response) {
            // The response is stored even when null. A null one returns before needReload is
            // cleared, so the next visible moment loads again.
            searchResponse = response;
            if (searchResponse == null) {
                if (LogUtil.debugEnabled) {
                    LogUtil.log("FindCategoryManagerFragment", "loadData, onResponse, dataLoadingState: ", false);
                }
                return;
            }

            getPageStateSwitcher().showSuccessState(false);

            showTabLayout();
            needReload = false;

            // With animationEnded false the response waits in searchResponse and the loading
            // progress stays up. onAnimatorFinished applies it later.
            if (animationEnded) {
                showCachedData();
                hideLoadingProgress();
                if (LogUtil.debugEnabled) {
                    LogUtil.log("FindCategoryManagerFragment", "loadData, onResponse, AnimationEnd");
                }
            } else {
                if (LogUtil.debugEnabled) {
                    LogUtil.log("FindCategoryManagerFragment", "loadData, onResponse, dataLoadingState: ", true);
                }
            }
        }

        @Override
        public void onFailure(NetException exception) {
            // On failure needReload stays true and an empty state with a retry message replaces
            // the page.
            hideLoadingProgress();
            KKVResultConfig config = new KKVResultConfig.Builder()
                    .resultType(2)
                    .description("哎哟～过程出了点意外，刷新试试看")
                    .build();
            getPageStateSwitcher().showCommonEmptyState(false,config);
        }
    };

    private void loadCategoryData(boolean showProgress, long since) {
        if (LogUtil.debugEnabled) {
            LogUtil.log("FindCategoryManagerFragment", "loadData, isShowProgress: ", showProgress, ", since: ", since);
        }
        // A since of -1 stops the request. The callers shown here always pass 0.
        if (since == -1) {
            return;
        }
        // The tag id is read fresh from DataCategoryManager rather than from the categoryId field.
        int categoryTagId = DataCategoryManager.getInstance().getCategoryId();

        if (showProgress) {
            showLoadingProgress();
        }
        // Release builds use the search endpoint, which takes an extra string argument. Other
        // builds call getCategoryTagTopics, and both report to dataCallback.
        if (BuildExtKt.isReleaseBuild()) {
            KKHomeFindInterface.Companion.getSearchInstance()
                    .getCategorySearchTagTopics(0, "", since, KKHomeFindInterface.Companion.getPageSize(), categoryTagId, 1, null, 0)
                    .enqueue(dataCallback, this);
        } else {
            KKHomeFindInterface.Companion.getInstance()
                    .getCategoryTagTopics(0, since, KKHomeFindInterface.Companion.getPageSize(), categoryTagId, 1, null, 0)
                    .enqueue(dataCallback, this);
        }
    }

    private void showTabLayout() {
        if (mTabLayout != null) {
            mTabLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateSearchCategory(SearchCategoryResponse response) {
        // The fields change only when the response carries a category list, so a response without
        // one keeps the previous tabs and click action type.
        if (response != null && response.getSearchCategory() != null) {
            searchCategories = response.getSearchCategory();
            clickActionType = response.getClickActionType();
        }
    }

    /**
     * Builds a new adapter over the current categories instead of notifying the old one, after
     * clearing the old page views. The tab is then restored by currentTagId.
     */
    public void refreshPagerAdapter() {
        if (mFindViewPager == null) {
            return;
        }
        mFindViewPager.removeAllViews();
        categoryAdapter = new CategoryFragmentAdapter(getChildFragmentManager());
        categoryAdapter.setCategories(searchCategories);
        categoryAdapter.setClickActionType(clickActionType);
        mFindViewPager.setAdapter(categoryAdapter);
        mTabLayout.setCurrentTab(getTabPosition(currentTagId));
        mTabLayout.notifyDataSetChanged();

        mTabLayout.post(new NoLeakRunnable<BaseFragment>(this) {
            @Override
            public void run() {
                if (FragmentUtils.isFragmentInvalid(getHost())) {
                    return;
                }
                mTabLayout.scrollToCurrentTab();
            }
        });
    }

    public void setCurrentTagId(int tagId) {
        this.currentTagId = tagId;
    }

    private int getTabPosition(int tagId) {
        // currentTagId is passed alongside the requested tag id, so both values reach
        // findCategoryIndex.
        return CategoryUtils.findCategoryIndex(searchCategories, tagId, currentTagId);
    }

    private void onTabSwitched(int currentTabPosition) {
        if (categoryAdapter == null) {
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the fragment not visible on pause, mirroring onResume.
        if (!isFinishing() && getUserVisibleHint()) {
            setVisibleToUser(false);
        }
        if (LogUtil.debugEnabled) {
            LogUtil.log("FindCategoryManagerFragment", "onPause, userVisibleHint: ", getUserVisibleHint());
        }
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Setting needReload here makes a recreated view fetch again once visible.
        needReload = true;
        if (mFindViewPager != null) {
            mFindViewPager.removePageChangeListener(pageChangeListener);
            mFindViewPager.clearPageChangeListeners();
            mFindViewPager.removeAllViews();
        }
        super.onDestroyView();
    }

    private void notifyFragmentSelected(int currentTabPosition) {
        if (categoryAdapter != null) {
            categoryAdapter.getTabName(currentTabPosition);
        }
    }

    @Override
    public boolean isHeaderLocked() {
        return super.isHeaderLocked();
    }

    @Override
    public void onTabChanged(int tabId) {
        // The same category, or a finishing fragment, is ignored. For example, switching from
        // category 3 to 5 resets the tag id to 0, the order to 1 and searchResponse to null. It
        // then clears animationEnded, so the network result is held until the gender event
        // arrives.
        if (this.categoryId == tabId || isFinishing()) {
            return;
        }
        setCurrentTagId(0);
        animationEnded = false;
        searchResponse = null;
        since = 1;
        this.categoryId = tabId;
        if (getUserVisibleHint()) {
            // While visible, cached tabs load at once and the network load runs without progress.
            // While hidden, needReload defers the load to setUserVisibleHint, whose result still
            // waits for animationEnded.
            loadCategoryTabs();
            loadCategoryData(false, 0);
        } else {
            needReload = true;
        }
    }

    private FilterContainerView.FilterClickListener filterClickListener = new FilterContainerView.FilterClickListener() {
        @Override
        public void onOrderSelected(int selected) {
            if (isFinishing()) {
                return;
            }
            // since is updated before the refresh so the current page reads the new order through
            // getSince.
            since = selected;
            CategoryUtils.refreshCategoryFragment(categoryAdapter, currentTagId);
        }

        @Override
        public void onFilterSelected(int position, int selected, FilterContainerView.Filter selectedFilter) {
            CategoryUtils.refreshCategoryFragment(categoryAdapter, currentTagId);
        }

        @Override
        public void onFilterToggled(boolean isOpened, int filterHeight) {

        }

        @Override
        public void onFilterRemoved(FilterContainerView.Filter removedFilter) {
            CategoryUtils.refreshCategoryFragment(categoryAdapter, currentTagId);
        }
    };

    private void onAnimatorFinished(boolean loadingStatus) {
        // This is the only path that applies a response held while animationEnded is false. It
        // sets animationEnded back to true.
        if (loadingStatus && !isFinishing()) {
            animationEnded = true;
            showCachedData();
            // Progress is hidden only when a network response exists, because showCachedData does
            // nothing without one.
            if (searchResponse != null) {
                hideLoadingProgress();
            }
        }
        if (LogUtil.debugEnabled) {
            LogUtil.info("FindCategoryManagerFragment", "animatorFinish, loadingStatus: ", loadingStatus);
        }
    }

    /**
     * Applies the stored network response to the filters, the categories and the pager, in that
     * order.
     */
    private void showCachedData() {
        if (searchResponse != null) {
            updateFilters(searchResponse);
            updateSearchCategory(searchResponse);
            refreshPagerAdapter();
        }
    }

    private void updateFilters(SearchCategoryResponse response) {
        if (response == null) {
            return;
        }
        List<List<FilterContainerView.Filter>> filterGroups = new ArrayList<>();
        // The filter bar is cleared first and then rebuilt with at most two groups, paying rule
        // and update status, each added only if it converts to at least one filter. If only
        // updateStatus is non-empty, for example, the bar gets one group.
        mFilterContainer.clearFilters();
        if (!Utility.isEmpty(response.payingRuleStatus)) {
            List<FilterContainerView.Filter> payingRuleFilters = CategoryTabRepository.toFilters(response.payingRuleStatus, "paying_rule_status");
            if (payingRuleFilters.size() > 0) {
                filterGroups.add(payingRuleFilters);
            }
        }
        if (!Utility.isEmpty(response.updateStatus)) {
            List<FilterContainerView.Filter> updateFilters = CategoryTabRepository.toFilters(response.updateStatus, "update_status");
            if (updateFilters.size() > 0) {
                filterGroups.add(updateFilters);
            }
        }
        mFilterContainer.setFilters(filterGroups);
    }

    @Override
    public int getTabCurrentPos() {
        // Returns -1 when the tab strip is not bound.
        if (mTabLayout == null) return -1;
        return mTabLayout.getTabCurrentPos();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (LogUtil.debugEnabled) {
            LogUtil.log("FindCategoryManagerFragment", "onHiddenChanged, hidden: ", hidden, ", mCurrentTagId: ", currentTagId);
        }
    }

    private void setVisibleToUser(boolean visibleToUser) {
        if (userVisible == visibleToUser) {
            return;
        }
        userVisible = visibleToUser;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addEvent(GenderChangeEvent event) {
        // Only a changed event passes this check, so onAnimatorFinished always receives true from
        // here.
        if (event == null || !event.isChanged()) {
            return;
        }
        onAnimatorFinished(event.isChanged());
    }

    @Override
    public void setupFloatWindow() {
        super.setupFloatWindow();
        HomeFloatWindowUtils.onPageShow(this);
        // The shared title is set from a format string with the category label filled in.
        SmallIconManager.getInstance().onTitleUpdated(UIUtil.getString(R.string.RouterFind2Tab, new Object[]{"分类"}));
    }


}
