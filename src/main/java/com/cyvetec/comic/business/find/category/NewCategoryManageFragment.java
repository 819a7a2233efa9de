/*
 * Hosts the discovery page's category tab and hands view setup, data loading and inner tab
 * selection to a CategoryViewController bound to the coordinator layout. The controller is created
 * in onCreateView and nulled in onDestroyView, so each use outside onCreateView checks for null;
 * it reports load outcomes to onLoadResult. Loading follows visibility: onActivityCreated loads
 * once, setUserVisibleHint either runs a pending load or reselects the current tab, and
 * onTabChanged switches the category manager id and then reloads at once or defers through
 * pendingLoad. Gender change events from EventBus, received only while the view exists, make the
 * controller reapply its last response.
 */
package com.cyvetec.comic.business.find.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.asia.fareast.common.pageswitcher.KKVResultState;
import com.cyvetec.app.floatwindow.HomeFloatWindowUtils;
import com.cyvetec.comic.business.entrances.SmallIconManager;
import com.cyvetec.comic.business.find.FindFragmentListener;
import com.cyvetec.comic.business.find.event.VisitUserDefinedTabFindPageEvent;
import com.cyvetec.comic.business.find.fragment.MainTabFindFragment;
import com.cyvetec.comic.category.CategoryViewController;
import com.cyvetec.comic.category.listenter.ICategoryContainer;
import com.cyvetec.comic.category.widget.CategoryCoordinatorLayout;
import com.cyvetec.comic.ui.fragment.MainBaseFragment;
import com.cyvetec.comic.ui.view.FilterContainerView;
import com.cyvetec.community.eventbus.GenderChangeEvent;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.client.homefind.R;
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.route.Level;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现页分类页
 *
 */
@KKTrackPage(level = Level.DYNAMIC, note = "新版发现页分类页", page = "Genres")
public class NewCategoryManageFragment extends MainBaseFragment implements FindFragmentListener,
        CategoryViewController.IContainer, ICategoryContainer {

    private CategoryCoordinatorLayout coordinatorLayout;
    private CategoryViewController categoryController;
    /**
     * Set true when the page becomes visible, or resumes while it is the current page; set false
     * when it is hidden, or paused while visible.
     */
    private boolean loadingStatus;
    /**
     * Starts true so successful loads reapply the response; onTabChanged clears it, and successful
     * loads after that skip reapplyResponse.
     */
    private boolean needsRefresh = true;
    /**
     * Set at start, on view destruction and when a tab change arrives while the page is hidden;
     * cleared only by a successful load. setUserVisibleHint uses it to choose between loadData and
     * selectCurrentTab.
     */
    private boolean pendingLoad = true;

    /**
     * The name travels as a fragment argument, so it survives when the system recreates the
     * fragment.
     */
    public static NewCategoryManageFragment newInstance(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("pageName", name);

        NewCategoryManageFragment fragment = new NewCategoryManageFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // coordinator_layout is looked up in the view from the base class; the controller stays
        // bound to it until onDestroyView.
        coordinatorLayout = view.findViewById(R.id.coordinator_layout);

        categoryController = new CategoryViewController(this, coordinatorLayout);
        // Routes every load outcome from the controller to onLoadResult.
        categoryController.setAction(new CategoryViewController.Action() {
            @Override
            public void onResult(boolean success) {
                onLoadResult(success);
            }
        });

        // Paired with the unregister in onDestroyView, so gender events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);

        if (LogUtil.debugEnabled) {
            LogUtil.info("KKMH_NewCategoryManageFragment", "onCreateView....");
        }

        coordinatorLayout.setAppBarExpanded(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs setupViewPager, then onDestroy, then loadData, whatever the visibility. The retry
        // button in onLoadResult repeats this sequence but loads only when visible.
        if  (!isFinishing()) {
            if (categoryController != null) {
                categoryController.setupViewPager();
                categoryController.onDestroy();
                categoryController.loadData();
            }
        }

        if (LogUtil.debugEnabled) {
            LogUtil.log("KKMH_NewCategoryManageFragment", "onActivityCreated, isFinishing: ", isFinishing(), ", userVisibleHint: ", getUserVisibleHint());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks loading active only if the page is both visible and the page MainTabFindFragment
        // currently shows.
        if  (!isFinishing() && getUserVisibleHint()) {
            if (MainTabFindFragment.isCurrentFragment(this)) {
                setLoadingStatus(true);
            }
        }

        if (LogUtil.debugEnabled) {
            LogUtil.log("KKMH_NewCategoryManageFragment", "onResume, isFinishing: ", isFinishing(), ", userVisibleHint: ", getUserVisibleHint());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before onCreateView, while categoryController is still null, which is
        // why each controller call below is guarded.
        super.setUserVisibleHint(isVisibleToUser);

        if (LogUtil.debugEnabled) {
            LogUtil.log("KKMH_NewCategoryManageFragment", "setUserVisibleHint, isFinishing: ", isFinishing(), ", userVisibleHint: ", getUserVisibleHint());
        }
        if (!isFinishing()) {
            if (isVisibleToUser) {
                setLoadingStatus(true);

                // 是否有待加载的数据
                if (pendingLoad) {
                    if (categoryController != null) {
                        categoryController.loadData();
                    }
                } else {
                    if (categoryController != null) {
                        categoryController.selectCurrentTab();
                    }
                }
            } else {
                setLoadingStatus(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: it marks loading inactive only if the page was visible.
        if  (!isFinishing() && getUserVisibleHint()) {
            setLoadingStatus(false);
        }

        if (LogUtil.debugEnabled) {
            LogUtil.log("KKMH_NewCategoryManageFragment", "onPause, isFinishing: ", isFinishing(), ", userVisibleHint: ", getUserVisibleHint());
        }
    }

    @Override
    public void onDestroyView() {
        // pendingLoad is reset so a recreated view loads again. The controller is released before
        // super and nulled after it, so results arriving later find no controller.
        EventBus.getDefault().unregister(this);
        pendingLoad = true;

        if (categoryController != null) {
            categoryController.release();
        }
        super.onDestroyView();
        categoryController = null;
    }

    /**
     * A selection equal to the controller's current manager id is ignored, so repeated clicks do
     * not reload. Otherwise it goes back to the first inner tab and order 1, turns off
     * needsRefresh and records the new id. For example, with the controller at id 3, selecting 5
     * while hidden only sets pendingLoad, and the next setUserVisibleHint(true) calls loadData.
     */
    @Override
    public void onTabChanged(int selected) {
        if (LogUtil.debugEnabled) {
            LogUtil.log("KKMH_NewCategoryManageFragment", "onChange, isFinishing: ", isFinishing(), ", userVisibleHint: ", getUserVisibleHint());
        }
        if (isFinishing()) {
            return;
        }
        if (categoryController == null) {
            return;
        }

        if (categoryController.getCategoryManagerId() == selected) {
            return;
        }

        selectCategoryTab(0);
        needsRefresh = false;
        categoryController.setCategoryOrder(1);
        categoryController.setCategoryManagerId(selected);

        if (getUserVisibleHint()) {
            categoryController.onDestroy();
            categoryController.loadData();
        } else {
            pendingLoad = true;
        }
    }

    public void selectCategoryTab(int position) {
        if (categoryController != null) {
            categoryController.setCurrentTabIndex(position);
        }
    }

    @Override
    public int getLayoutRes() {
        // Release builds use the _en layout variant; all other builds use the default one.
        if (BuildExtKt.isReleaseBuild()) {
            return R.layout.new_category_manage_fragment_en;
        }

        return R.layout.new_category_manage_fragment;
    }

    /**
     * Reports the controller's category order, which onTabChanged resets to 1; 0 when there is no
     * controller.
     */
    @Override
    public int getCategoryTabIndex() {
        return categoryController == null ? 0 : categoryController.getCategoryOrder();
    }

    @Override
    public List<FilterContainerView.Filter> getFilterList() {
        return categoryController == null ? null : categoryController.getSelectedFilters();
    }

    @Override
    public RecyclerView.OnScrollListener getScrollListener() {
        return categoryController == null ? null : categoryController.getScrollListener();
    }

    /**
     * Returns the controller's current tab position; 0 when there is no controller.
     */
    @Override
    public int getCategoryCount() {
        return categoryController == null ? 0 : categoryController.getTabCurrentPos();
    }

    /**
     * Only collapses the app bar, and only when the current inner tab is scrolled to the top; it
     * does not load data.
     */
    @Override
    public void reloadIfStale() {
        if (categoryController != null && categoryController.isCurrentTabAtTop()) {
            categoryController.collapseAppBar();
        }
    }

    /**
     * 当分类页分类数据有变动时，重新加载数据
     */
    private void onAnimatorFinish(boolean isGenderMale) {
        // The response is reapplied only when the flag is true. addEvent calls this only with
        // isChanged already true, so every delivered change reapplies.
        if  (isFinishing()) {
            return;
        }

        if (isGenderMale) {
            if (categoryController != null) {
                categoryController.reapplyResponse();
            }
        }

        if (LogUtil.debugEnabled) {
            LogUtil.info("KKMH_NewCategoryManageFragment", "animatorFinish, loadingStatus: ", isGenderMale);
        }
    }

    /**
     * 分类数据加载结果回调
     */
    private void onLoadResult(boolean success) {
        // Results are dropped once isFinishing() is true.
        if (isFinishing()) {
            return;
        }

        // Clearing pendingLoad makes later visibility only reselect the tab. reapplyResponse runs
        // only until onTabChanged first clears needsRefresh.
        if (success) {
            pendingLoad = false;

            if (needsRefresh && categoryController != null) {
                categoryController.reapplyResponse();
            }
            getPageStateSwitcher().showSuccessState(false);
        } else {
            // Only release builds show the network error state with a retry button; other builds
            // keep the current page state.
            if (BuildExtKt.isReleaseBuild()) {
                KKVResultConfig resultConfig = new KKVResultConfig.Builder()
                        .resultType(KKVResultState.STATE_NET_ERROR)
                        .title(ResourcesUtils.getString(R.string.common_load_failure_net))
                        .description(ResourcesUtils.getString(R.string.common_load_failure_net))
                        .buttonText(ResourcesUtils.getString(R.string.refresh))
                        .buttonAction(new Function0() {
                            @Override
                            public Object invoke() {
                                return refreshContent();
                            }

                            // Repeats the onActivityCreated sequence but loads only when visible;
                            // otherwise the load waits for setUserVisibleHint(true), which runs it
                            // if pendingLoad is still set.
                            public Unit refreshContent() {
                                if (categoryController != null) {
                                    categoryController.setupViewPager();
                                    categoryController.onDestroy();
                                    if (getUserVisibleHint()) {
                                        categoryController.loadData();
                                    }
                                }

                                return null;
                            }
                        }).build();
                // The callback for the shown state does nothing and returns null.
                getPageStateSwitcher().show(KKVResultState.class, false, resultConfig, new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        return onStateShown((KKVResultState) o);
                    }

                    public Unit onStateShown(KKVResultState state) {
                        return null;
                    }
                });
            }
        }
    }

    /**
     * Stores the flag only when it differs from the current value.
     */
    private void setLoadingStatus(boolean loadingStatus) {
        if (this.loadingStatus == loadingStatus) {
            return;
        }
        this.loadingStatus = loadingStatus;
    }

    @Override
    public FragmentManager getContainerFragmentManager() {
        return getChildFragmentManager();
    }

    /**
     * EventBus delivers this on the main thread; null events and events reporting no change are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addEvent(GenderChangeEvent event) {
        if (event == null) {
            return;
        }

        if (event.isChanged()) {
            onAnimatorFinish(event.isChanged());
        }
    }

    @Override
    public void onPageEnter() {
        // Posts the visit event before the base class's page-enter handling, then shows the float
        // window and sets the small icon title to the router string formatted with a fixed label.
        new VisitUserDefinedTabFindPageEvent().post();
        super.onPageEnter();
        HomeFloatWindowUtils.onPageShow(this);
        SmallIconManager.getInstance().onTitleUpdated(UIUtil.getString(R.string.RouterFind2Tab, "分类"));
    }

    @Override
    public boolean shouldTrackPage() {
        return true;
    }

    @Override
    public boolean isRefreshable() {
        // Always reports true, so callers treat this page as refreshable.
        return true;
    }

    @Override
    public Fragment getCurrentFragment() {
        return null;
    }

    public void refresh() {

    }

    @Override
    public String getPageName() {
        return "CategoryPage";
    }
}
