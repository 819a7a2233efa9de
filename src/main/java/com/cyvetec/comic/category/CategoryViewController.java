/*
 * Drives the category screen. It owns the ViewPager of category fragments inside a
 * CategoryCoordinatorLayout, loads categories and filter options through CategoryTabRepository,
 * and keeps the tab bar, overlay tab and the four filter labels in step. The constructor parses
 * optional JSON params, configures the layout and builds an empty adapter. loadData stores the
 * response and applies it at once only for activity hosts; fragment hosts must call
 * reapplyResponse themselves. The filter, page and scroll listeners update currentTabIndex,
 * categoryOrder and overlay visibility. Label changes are reported as genre clicks only once
 * dataLoaded is true.
 */
package com.cyvetec.comic.category;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvetec.comic.business.entrances.SmallIconManager;
import com.cyvetec.comic.category.data.CategoryTabRepository;
import com.cyvetec.comic.category.view.CategoryFragmentAdapter;
import com.cyvetec.comic.category.view.fragment.FindCategoryFragment;
import com.cyvetec.comic.category.widget.CategoryCoordinatorLayout;
import com.cyvetec.comic.manager.DataCategoryManager;
import com.cyvetec.comic.rest.model.API.SearchCategoryResponse;
import com.cyvetec.comic.rest.model.SearchCategory;
import com.cyvetec.comic.ui.view.FilterContainerView;
import com.cyvetec.comic.util.BuildConfigServiceUtil;
import com.cyvetec.library.base.utils.CollectionUtils;
import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.businessbase.ui.BaseFragment;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.client.homefind.R;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import dordero.asia.fareast.crash.aop.AopRecyclerViewUtil;

/**
 * 分类展示视图控制器
 */
public class CategoryViewController {
    /**
     * 内容容器接口
     */
    public interface IContainer {
        /**
         * 获取 Fragment 管理器
         *
         * @return FragmentManager 实例
         */
        FragmentManager getContainerFragmentManager();
    }

    /**
     * 操作回调接口
     */
    public interface Action {
        /**
         * 数据加载完成回调
         *
         * @param success 是否成功
         */
        void onResult(boolean success);
    }

    /**
     * Weak, so the controller does not keep its host alive. After collection get() returns null,
     * which isContextInvalid treats as invalid.
     */
    private final WeakReference<IContainer> containerRef;
    /**
     * Fixed at construction; decides whether loadData applies a response immediately.
     */
    private final boolean isActivity;
    private final CategoryCoordinatorLayout layout;

    /**
     * Null until a response with a category list is applied. Until then the adapter is created
     * with a null list.
     */
    private List<SearchCategory> searchCategories;
    private CategoryTabRepository tabRepository;
    private String clickActionType;
    private CategoryFragmentAdapter fragmentAdapter;
    private SearchCategoryResponse searchResponse;
    private Action action;

    /**
     * Despite the name, page selection stores a category ID here, via getCategoryIdAt.
     * getTabIndexFor converts it back to a pager position.
     */
    private int currentTabIndex = 0;
    private int categoryManagerId;
    /**
     * Default order 1, replaced by the JSON sort value when params are given.
     */
    private int categoryOrder = 1;
    /**
     * Category ID that rebuildAdapter selects after each response; taken from the JSON targetId,
     * or from the constructor tabIndex.
     */
    private int initialTab = 0;
    /**
     * Selection indexes for the two filter groups. showFilterBar treats the pair (1, 1) as the
     * default filter.
     */
    private int payingRuleStatusIndex = 1;
    private int updateStatusIndex = 1;
    /**
     * Stays false until the first load callback finishes, so label updates made earlier are not
     * tracked.
     */
    private boolean dataLoaded;

    private final FilterContainerView.FilterClickListener filterClickListener = new FilterContainerView.FilterClickListener() {
        @Override
        public void onOrderSelected(int orderType) {
            // Ignores the click once the host is gone, so listeners firing after teardown do not
            // touch the layout.
            if (isContextInvalid()) {
                return;
            }

            // With the service enabled, choosing the current order again is a no-op. Otherwise the
            // same order still triggers a reload.
            if (BuildConfigServiceUtil.isServiceEnabled() && categoryOrder == orderType) {
                return;
            }

            categoryOrder = orderType;

            // Only order 6 shows the follow label; 5 and every other value, for example 1, show
            // the new-order label.
            if (BuildConfigServiceUtil.isServiceEnabled()) {
                String label4Text = ResourcesUtils.getString(R.string.find_category_abroad_order_new);
                if (orderType == 5) {
                    label4Text = ResourcesUtils.getString(R.string.find_category_abroad_order_new);
                } else if (orderType == 6) {
                    label4Text = ResourcesUtils.getString(R.string.find_category_abroad_order_follow);
                }
                updateLabel4(label4Text);
            }

            // Reloads the page with the new order before the filter UI is synced.
            CategoryUtils.refreshCategoryFragment(fragmentAdapter, currentTabIndex);

            // While the overlay tab is shown, the choice is copied to the top filter, then the
            // overlay is hidden and the app bar collapsed. Otherwise the overlay filter gets the
            // new position.
            if (layout.isOverlayTabVisible()) {
                layout.setTopFilterPosition(orderType);

                layout.setOverlayTabVisible(false);
                layout.setAppBarExpanded(false);
            } else {
                layout.setOverlayFilterPosition(orderType);
            }
        }

        @Override
        public void onFilterSelected(int position, int filterIndex, FilterContainerView.Filter filter) {
            // Group 0 drives label 2 and group 1 drives label 3. Any other group only reloads the
            // page without changing a label.
            if (position == 0) {
                updateLabel2(filter.name);
            } else if (position == 1) {
                updateLabel3(filter.name);
            }

            CategoryUtils.refreshCategoryFragment(fragmentAdapter, currentTabIndex);

            // Same split as for orders, except the overlay's own visibility is left unchanged
            // here.
            if (layout.isOverlayTabVisible()) {
                layout.setTopFilterSelected(position, filterIndex);
                layout.updateTopFilter(position, filterIndex);

                layout.setAppBarExpanded(false);
            } else {
                layout.setOverlayFilterSelected(position, filterIndex);
            }
        }

        @Override
        public void onFilterToggled(boolean expanded, int groupIndex) {
        }

        @Override
        public void onFilterRemoved(FilterContainerView.Filter filter) {
            // The removal is applied to the overlay filter first, then the page reloads.
            layout.applyOverlayFilter(filter);
            CategoryUtils.refreshCategoryFragment(fragmentAdapter, currentTabIndex);
        }
    };


    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stores the category ID at the new position, or 0 when no category sits there.
            currentTabIndex = CategoryUtils.getCategoryIdAt(searchCategories, position);
            if (BuildConfigServiceUtil.isServiceEnabled()) {
                BuildConfigServiceUtil.getAbroadTrackService().trackCategoryTab(layout.getTabLayout().getTabLayout(), currentTabIndex);
            }
            // Label 1 uses the raw pager position, not the stored ID.
            updateLabel1(position);

            if (layout.isOverlayTabVisible()) {
                layout.setAppBarExpanded(false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private boolean scrollingUp = false;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!AopRecyclerViewUtil.isValid(recyclerView)) {
                return;
            }

            // With the service disabled the overlay tab is forced hidden on every scroll event.
            if (!BuildConfigServiceUtil.isServiceEnabled()) {
                layout.setOverlayTabVisible(false);
                return;
            }

            // Negative dy means the list is moving toward its top. The overlay tab is shown while
            // scrolling that way.
            boolean isUp = dy < 0;
            // Acts only when the direction flips, so the layout is not updated on every frame.
            // Because scrollingUp starts false, a first downward scroll changes nothing.
            if (scrollingUp != isUp) {
                layout.setOverlayTabVisible(isUp);
                scrollingUp = isUp;
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (!AopRecyclerViewUtil.isValid(recyclerView)) {
                return;
            }

            // Forwards every scroll state change so the floating icon can react to scrolling.
            SmallIconManager.getInstance().updateState(newState);
        }
    };

    /**
     * Params must be parsed before initLayout, because initLayout hands categoryOrder to the
     * layout and selects the initial tab.
     */
    public CategoryViewController(IContainer fragment, CategoryCoordinatorLayout layout, int tabIndex, String paramJson) {
        this.isActivity = fragment instanceof Activity;
        this.containerRef = new WeakReference<>(fragment);
        this.layout = layout;

        // 解析数据
        parseFilterParams(tabIndex, paramJson);

        // 初始化界面
        initLayout();

        dataLoaded = false;
    }

    /**
     * No JSON params, so the initial tab ID is 0 and the filters keep their defaults.
     */
    public CategoryViewController(IContainer fragment, CategoryCoordinatorLayout layout) {
        this(fragment, layout, 0, "");
    }

    private void parseFilterParams(int tabIndex, String paramJson) {
        // Without JSON only the initial tab is set; the order and both filter indexes keep their
        // defaults of 1.
        if (TextUtils.isEmpty(paramJson)) {
            initialTab = tabIndex;
            return;
        }

        // When parsing yields null, the constructor tabIndex is used as if no JSON had been given.
        CategoryFilterParamBean paramBean = GsonUtil.fromJson(paramJson, CategoryFilterParamBean.class);
        if (paramBean == null) {
            initialTab = tabIndex;
            return;
        }

        // The JSON target ID overrides the tabIndex argument.
        initialTab = paramBean.getTargetId();
        payingRuleStatusIndex = paramBean.getPayStatus();
        updateStatusIndex = paramBean.getUpdateStatus();
        categoryOrder = paramBean.getSort();
    }

    private void initLayout() {
        this.tabRepository = new CategoryTabRepository();

        // Tabs stay hidden until applyResponse makes them visible.
        layout.setTabLayoutVisible(false);
        layout.setOverlayTabVisible(false);
        layout.setTabsEnabled(true);
        layout.setOnFilterClickListener(filterClickListener);
        layout.setCategoryOrder(categoryOrder);

        layout.setAction(new CategoryCoordinatorLayout.Action() {
            @Override
            public void onOverlayClick() {
                layout.setOverlayTabVisible(true);
            }

            @Override
            public void onAtTopChanged(boolean atTop) {
                notifyFragmentsRefresh(atTop);
            }
        });

        // Posted so that scrolling is enabled only after the messages already queued on the view
        // have run.
        layout.post(new Runnable() {
            @Override
            public void run() {
                layout.setCanScroll(true);
            }
        });

        // Snapshot of the global data category at creation; it changes later only through
        // setCategoryManagerId.
        categoryManagerId = DataCategoryManager.getInstance().getDataCategory();
        // Needs the host still reachable, because setupViewPager dereferences containerRef.get()
        // directly.
        setupViewPager();
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * Detaches the adapter and all page listeners so the pager no longer drives fragments after
     * the host goes away.
     */
    public void release() {
        if (layout.getViewPager() != null) {
            layout.getViewPager().setAdapter(null);
            layout.unregisterOffsetListener();
            layout.getViewPager().removeOnPageChangeListener(pageChangeListener);
            layout.getViewPager().clearOnPageChangeListeners();
            layout.getViewPager().removeAllViews();
        }
    }

    /**
     * 设置 ViewPager Adapter
     */
    public void setupViewPager() {
        // The first call runs before any response, so the adapter gets a null category list.
        fragmentAdapter = new CategoryFragmentAdapter(containerRef.get().getContainerFragmentManager());
        fragmentAdapter.setCategories(searchCategories);
        fragmentAdapter.setClickActionType(clickActionType);
        // Horizontal swiping is off; pages change only through the tabs.
        layout.getViewPager().setCanScrollHorizontal(false);
        layout.setAdapter(fragmentAdapter);
        // Clearing first stops repeated calls from stacking pageChangeListener. Note that it also
        // removes listeners added by others.
        layout.getViewPager().clearOnPageChangeListeners();
        layout.getViewPager().addOnPageChangeListener(pageChangeListener);
        // Keeps one page on each side of the current page alive.
        layout.getViewPager().setOffscreenPageLimit(1);
        layout.bindViewPager();
        selectCurrentTab();
    }

    /**
     * 重建 Adapter
     */
    private void rebuildAdapter() {
        if (layout.getViewPager() == null) {
            return;
        }
        layout.getViewPager().removeAllViews();
        // A fresh adapter is built on every applied response, so fragments from the old category
        // list are not reused.
        fragmentAdapter = new CategoryFragmentAdapter(containerRef.get().getContainerFragmentManager());
        fragmentAdapter.setCategories(searchCategories);
        fragmentAdapter.setClickActionType(clickActionType);
        layout.setAdapter(fragmentAdapter);
        // Selects the category whose ID is initialTab, or position 0 when no category has that ID.
        layout.setCurrentTab(getTabIndexFor(initialTab));
        layout.resetTabs();

        // Posted so the tab widget refreshes after the adapter swap has been processed.
        layout.getTabLayout().getTabLayout().post(new Runnable() {
            @Override
            public void run() {
                layout.notifyTabsChanged();
            }
        });
    }

    public void selectCurrentTab() {
        if (layout != null) {
            // Before any category has been selected currentTabIndex is 0, which resolves to
            // position 0 unless some category has ID 0.
            layout.setCurrentTab(getTabIndexFor(currentTabIndex));

            layout.getTabLayout().getTabLayout().post(new Runnable() {
                @Override
                public void run() {
                    layout.notifyTabsChanged();
                }
            });
        }
    }

    /**
     * 更新筛选标签1
     */
    private void updateLabel1(int position) {
        // An out-of-range position or a null entry leaves label 1 unchanged.
        SearchCategory category = Utility.getOrNull(searchCategories, position);
        if (category == null) {
            return;
        }
        layout.setLabel1Text(category.getTitle());
        if (dataLoaded) {
            CategoryUtils.trackGenresTabClick(layout, category.getTitle(), CategoryUtils.firstLevelTagType);
        }
    }

    /**
     * 更新筛选标签2
     */
    private void updateLabel2(String label2Text) {
        layout.setLabel2Text(label2Text);
        // A null or empty text clears the label without tracking. Labels 2 and 3 are tracked as
        // first-level tags.
        if (!TextUtils.isEmpty(label2Text) && dataLoaded) {
            CategoryUtils.trackGenresTabClick(layout, label2Text, CategoryUtils.firstLevelTagType);
        }
    }

    /**
     * 更新筛选标签3
     */
    private void updateLabel3(String label3Text) {
        layout.setLabel3Text(label3Text);
        if (!TextUtils.isEmpty(label3Text) && dataLoaded) {
            CategoryUtils.trackGenresTabClick(layout, label3Text, CategoryUtils.firstLevelTagType);
        }
    }

    /**
     * 更新筛选标签4
     */
    private void updateLabel4(String label4Text) {
        layout.setLabel4Text(label4Text);
        // Only label 4 is tracked as a second-level tag, which also updates
        // CategoryUtils.selectedSubTitle.
        if (!TextUtils.isEmpty(label4Text) && dataLoaded) {
            CategoryUtils.trackGenresTabClick(layout, label4Text, CategoryUtils.secondLevelTagType);
        }
    }

    public void loadData() {
        // Always requests the first page, with sinceId 0.
        tabRepository.loadCategoryTopics(0L, new UiCallBack() {
            @Override
            public void onSuccessful(Object response) {
                onDataLoaded((SearchCategoryResponse) response);
            }

            @Override
            public void onFailure(NetException e) {
                // When the host is gone, the callback returns early and dataLoaded is not set.
                if (isContextInvalid()) {
                    return;
                }

                if (action != null) {
                    action.onResult(false);
                }
                dataLoaded = true;
            }

            public void onDataLoaded(SearchCategoryResponse response) {
                if (isContextInvalid()) {
                    return;
                }

                searchResponse = response;

                // Only activity hosts apply the response here. Fragment hosts keep it in
                // searchResponse until they call reapplyResponse.
                if (isActivity) {
                    reapplyResponse();
                }

                if (action != null) {
                    action.onResult(true);
                }

                // Set after the response is applied, so label updates made during the first apply
                // inside an activity are not tracked.
                dataLoaded = true;
            }
        });
    }

    /**
     * Order matters. Categories must be updated before the adapter is rebuilt so it sees the new
     * list, and labels come last because they read the rebuilt filter bar's selection.
     */
    private void applyResponse(SearchCategoryResponse response) {
        if (layout != null) {
            layout.setTabLayoutVisible(true);
        }
        setupFilters(response);
        updateCategories(response);
        rebuildAdapter();
        showFilterBar();
        updateLabels();
    }

    public void reapplyResponse() {
        // Does nothing until a successful response has been stored.
        if (searchResponse != null) {
            applyResponse(searchResponse);
        }
    }

    private void setupFilters(SearchCategoryResponse response) {
        if (response == null) {
            return;
        }

        List<List<FilterContainerView.Filter>> filtersList = new ArrayList<>();

        // Old filters are cleared before new groups are added.
        layout.clearFilters();

        // With the service enabled, no groups are built and the layout receives an empty filter
        // list.
        if (!BuildConfigServiceUtil.isServiceEnabled()) {
            if (!CollectionUtils.isEmpty(response.payingRuleStatus)) {
                List<FilterContainerView.Filter> payingRuleFilters =
                        CategoryTabRepository.toFiltersWithSelection(response.payingRuleStatus, "paying_rule_status", payingRuleStatusIndex);
                // Empty groups are skipped. If there are no paying-rule filters, update status
                // becomes group 0, which onFilterSelected maps to label 2.
                if (payingRuleFilters.size() > 0) {
                    filtersList.add(payingRuleFilters);
                }
            }

            if (!CollectionUtils.isEmpty(response.updateStatus)) {
                List<FilterContainerView.Filter> updateFilters =
                        CategoryTabRepository.toFiltersWithSelection(response.updateStatus, "update_status", updateStatusIndex);
                if (updateFilters.size() > 0) {
                    filtersList.add(updateFilters);
                }
            }
        }

        layout.setFilters(filtersList);
    }

    private void updateCategories(SearchCategoryResponse response) {
        // A missing list keeps the previous categories and clickActionType.
        if (response == null || response.getSearchCategory() == null) {
            return;
        }
        searchCategories = response.getSearchCategory();
        clickActionType = response.getClickActionType();
        // The first category's title seeds the shared selection state used by click tracking.
        if (searchCategories.size() > 0) {
            CategoryUtils.selectedTitle = searchCategories.get(0).getTitle();
            CategoryUtils.firstCategoryTitle = searchCategories.get(0).getTitle();
        }
    }

    private void showFilterBar() {
        // The filter bar is refreshed only when either filter index differs from its default of 1,
        // for example a pay status of 2 from the JSON params.
        boolean isDefaultFilter = payingRuleStatusIndex == 1 && updateStatusIndex == 1;
        if (!isDefaultFilter) {
            layout.refreshFilters();
        }
    }

    public void collapseAppBar() {
        layout.setAppBarExpanded(false);
    }

    /**
     * 更新筛选标签文本
     */
    private void updateLabels() {
        // Converts the stored category ID to a pager position before setting label 1.
        updateLabel1(getTabIndexFor(currentTabIndex));

        updateLabel4(CategoryTabRepository.getOrderTitle(categoryOrder));

        // The first two selected filters fill labels 2 and 3; with no selection both labels are
        // cleared.
        List<FilterContainerView.Filter> selectedFilters = getSelectedFilters();
        if (CollectionUtils.isEmpty(selectedFilters)) {
            updateLabel2(null);
            updateLabel3(null);
        } else {
            FilterContainerView.Filter filter2 = Utility.getOrNull(selectedFilters, 0);
            updateLabel2(filter2 == null ? null : filter2.name);

            FilterContainerView.Filter filter3 = Utility.getOrNull(selectedFilters, 1);
            updateLabel3(filter3 == null ? null : filter3.name);
        }
    }

    public int getCategoryManagerId() {
        return categoryManagerId;
    }

    public void setCategoryManagerId(int categoryManagerId) {
        this.categoryManagerId = categoryManagerId;
    }

    public void setCurrentTabIndex(int tabIndex) {
        currentTabIndex = tabIndex;
    }

    public void setCategoryOrder(int categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    public int getCategoryOrder() {
        return categoryOrder;
    }

    public List<FilterContainerView.Filter> getSelectedFilters() {
        return this.layout.getTabLayout().getFilterContainer().getSelectedFilters();
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    public int getTabCurrentPos() {
        return layout.getTabLayout().getTabLayout().getTabCurrentPos();
    }

    /**
     * 返回第一个 FindCategoryFragment 的状态，没有时返回 true
     */
    public boolean isCurrentTabAtTop() {
        // Returns the empty-result state of the first FindCategoryFragment in adapter order, not
        // necessarily the visible page. Returns true when the adapter holds no such fragment.
        if (fragmentAdapter == null) {
            return true;
        }

        int count = fragmentAdapter.getFragmentCount();
        for (int i = 0; i < count; i++) {
            Fragment fragment = fragmentAdapter.getFragment(i);
            if (fragment instanceof FindCategoryFragment) {
                return ((FindCategoryFragment) fragment).isEmptyResult();
            }
        }
        return true;
    }

    /**
     * 通知所有 Fragment 刷新状态
     */
    private void notifyFragmentsRefresh(boolean atTop) {
        // Every FindCategoryFragment gets the same flag, so pull-to-refresh is enabled only while
        // the layout reports it is at the top.
        if (fragmentAdapter == null) {
            return;
        }

        int count = fragmentAdapter.getFragmentCount();
        for (int i = 0; i < count; i++) {
            Fragment fragment = fragmentAdapter.getFragment(i);
            if (fragment instanceof FindCategoryFragment) {
                ((FindCategoryFragment) fragment).setPullRefreshEnabled(atTop);
            }
        }
    }

    public void onDestroy() {
    }

    /**
     * Passes currentTabIndex as the default, which matters only when it equals -2; that value, or
     * a miss, yields position 0.
     */
    private int getTabIndexFor(int tabIndex) {
        return CategoryUtils.findCategoryIndex(searchCategories, tabIndex, currentTabIndex);
    }

    private boolean isContextInvalid() {
        // A missing host, a collected reference or an unknown host type all count as invalid. A
        // fragment host is also invalid when its activity is invalid or it is finishing.
        if (containerRef == null) {
            return true;
        }
        IContainer container = containerRef.get();
        if (container instanceof Activity) {
            return Utility.isActivityInvalid((Activity) container);
        }
        if (container instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) container;
            return Utility.isActivityInvalid(fragment.getActivity()) || fragment.isFinishing();
        }
        return true;
    }
}
