/*
 * Shows a vertical list of recommendation cards inside a pull-to-refresh layout, with an optional
 * top carousel whose height controls toolbar transparency and status-bar styling. The presenter
 * drives it through the view callbacks. showCardList applies a cached list, appendCards applies a
 * network list after running the data processors, and showCards, showGroup and showGroupChange
 * patch the list in place. onCreateView builds the adapter, exposure helpers and listeners, and
 * registers with EventBus and the app-visibility manager; onDestroyView releases them in the same
 * spirit. Scrolling feeds scrollOffset and a detached scrollContainer view, from which
 * refreshToolbar and updateStatusBarByRatio post alpha and bar events. onVisible and onInvisible
 * switch loading, exposure, carousel state and the guess-you-like refresh.
 */
package com.cyvetec.comic.business.find.recmd2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dordero.asia.fareast.common.event.ShowAndHideBannerTopViewEvent;
import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.asia.fareast.common.pageswitcher.EnKKLoadingState;
import com.dordero.asia.fareast.common.pulltolayout.CommonRefreshHeaderKt;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.app.floatwindow.HomeFloatWindowUtils;
import com.cyvetec.client.library.comic.infinite.api.provider.external.IComicInfiniteApiExternalService;
import com.cyvetec.comic.business.entrances.SmallIconManager;
import com.cyvetec.comic.business.find.FindFragmentListener;
import com.cyvetec.comic.business.find.FindTabManager;
import com.cyvetec.comic.business.find.IFindDataProvider;
import com.cyvetec.comic.business.find.event.VisitUserDefinedTabFindPageEvent;
import com.cyvetec.comic.business.find.recmd2.adapter.CardListItem;
import com.cyvetec.comic.business.find.recmd2.adapter.Recmd2Adapter;
import com.cyvetec.comic.business.find.recmd2.event.CarouseStateChangeEvent;
import com.cyvetec.comic.business.find.recmd2.event.FragmentVisibleEvent;
import com.cyvetec.comic.business.find.recmd2.holder.CalendarSixCardVHUS;
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel;
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModelExtKt;
import com.cyvetec.comic.business.find.recmd2.present.FindPresent;
import com.cyvetec.comic.business.find.recmd2.present.IFindPresent;
import com.cyvetec.comic.business.find.theme.FindThemeManager;
import com.cyvetec.comic.business.home.homefind.TabHomeFindFragment;
import com.cyvetec.comic.business.home.personalize.LabelSelectCompleteEvent;
import com.cyvetec.comic.event.Find2TabBarEvent;
import com.cyvetec.comic.event.TopicAttentionReadComicEvent;
import com.cyvetec.comic.manager.DataCategoryManager;
import com.cyvetec.comic.ui.empty.KKRecmdDefaultState;
import com.cyvetec.comic.ui.fragment.MainBaseFragment;
import com.cyvetec.comic.ui.listener.KKRecyclerScrollListener;
import com.cyvetec.community.eventbus.ChangeHomeBottomTabIconEvent;
import com.cyvetec.community.ui.present.HomeBottomIconRefreshPresent;
import com.cyvetec.github.observeable.ObservableRecyclerView;
import com.cyvetec.github.observeable.ObservableScrollViewCallbacks;
import com.cyvetec.github.observeable.ScrollState;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.arch.action.IBasePageStateSwitcher;
import com.cyvetec.library.base.manager.ActivityRecordMgr;
import com.cyvetec.library.base.utils.NoLeakRunnable;
import com.cyvetec.library.base.utils.ScreenUtils;
import com.cyvetec.library.businessbase.expose.OnScrollStopListener;
import com.cyvetec.library.businessbase.expose.RecyclerViewImpHelper;
import com.cyvetec.library.businessbase.mvp.BindP;
import com.cyvetec.library.businessbase.ui.empty.CommonKKResultConfig;
import com.cyvetec.library.businessbase.util.FragmentUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.client.homefind.R;
import com.cyvetec.library.client.homefind.R2;
import com.cyvetec.library.client.homefind.api.provider.other.IKKHomeFindService;
import com.cyvetec.library.client.homefind.utils.KKHomeFindManager;
import com.cyvetec.library.client.pageswitcher.api.KKResultConfig;
import com.cyvetec.library.collector.exposure.ExposureListener;
import com.cyvetec.library.collector.exposure.RecyclerViewExposureHandler;
import com.cyvetec.library.collector.exposure.Section;
import com.cyvetec.library.image.request.KKImageRequestBuilder;
import com.cyvetec.library.image.request.param.ImageWidth;
import com.cyvetec.library.libraryrecycler.RecyclerViewUtils;
import com.cyvetec.library.tracker.KKTracker;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.route.Level;
import com.cyvetec.library.ui.view.KKPullToLoadLayout;
import com.cyvetec.librarybase.viewinterface.ScrollToTopable;
import com.cyvetec.main.home.event.ChangeHomeTabAlphaEvent;
import com.cyvetec.main.ogv.UpdateOutBarEvent;
import com.cyvetec.modularization.homefind.ext.ChangeHomeBottomTabIconUtil;
import com.cyvetec.utils.BaseClient;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import dordero.asia.fareast.crash.aop.AopRecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tracked as the Discover page at a dynamic level; the same page name is also returned by
 * getPageName.
 */
@KKTrackPage(level = Level.DYNAMIC, note = "发现页", page = "Discover")
public class Recmd2Fragment
        extends MainBaseFragment
        implements
        FindFragmentListener,
        FindContainer,
        FindPresent.FindView,
        HomeBottomIconRefreshPresent.HomeRecommendBottomIconRefreshView,
        ObservableScrollViewCallbacks,
        IBasePageStateSwitcher,
        ScrollToTopable {

    /**
     * Bound from the layout returned by getLayoutId, so these views are usable only after
     * super.onCreateView has run in onCreateView.
     */
    @BindView(R2.id.mLayoutPullToLoad)
    KKPullToLoadLayout mLayoutPullToLoad;
    @BindView(R2.id.mRecyclerView)
    ObservableRecyclerView mRecyclerView;

    @BindView(R2.id.find2_recycler_bg_image)
    KKSimpleDraweeView find2RecyclerBgImage;

    @BindView(R2.id.toolbar_mask_view)
    View mToolbarMakView;

    /**
     * True from view creation until appendCards delivers network data; setUserVisibleHint skips
     * reading the carousel height while it is true, because the adapter has no list yet.
     */
    private boolean needReload;
    /**
     * Both this flag and viewReady must be true for tryResetExposure to act, and that method
     * clears both after one reset, so each later reset needs both set again.
     */
    private boolean fragmentVisible;
    private boolean viewReady;
    // 标识是否在不可见后等待恢复
    private boolean pendingResume;


    // 监听APP前后台状态，退到后台时按配置跳过下次可见时的自动刷新
    private final ActivityRecordMgr.AppVisibleChangeListener appVisibleListener = new ActivityRecordMgr.AppVisibleChangeListener() {
        @Override
        public void onInForeground() {
        }

        @Override
        public void onInBackground() {
            // The service is looked up on each background switch; if it is missing or declines,
            // shouldRefreshOnVisible keeps its value and the next visibility refreshes
            // guess-you-like.
            IKKHomeFindService service = ARouter.getInstance().navigation(IKKHomeFindService.class);
            if (service != null && service.skipRefreshAfterBackground()) {
                shouldRefreshOnVisible = false;
            }
        }
    };
    /**
     * onLoadMore asks the presenter for the next page of this tab; setRefreshing toggles whether
     * the listener may request more.
     */
    private KKRecyclerScrollListener scrollListener = new KKRecyclerScrollListener(4) {
        @Override
        public void onLoadMore() {
            findPresent.loadMore(getLocationArgument());
        }


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Invalid recycler states return before the base listener or the small-icon manager
            // see the event.
            if (!AopRecyclerViewUtil.isValid(recyclerView)){
                return;
            }

            super.onScrollStateChanged(recyclerView, newState);
            SmallIconManager.getInstance().updateState(newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!AopRecyclerViewUtil.isValid(recyclerView)){
                return;
            }

            // Hidden fragments do not move scrollContainer, so only the visible tab feeds the
            // shared scroll ratio and the parent's state.
            if (!getUserVisibleHint()) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            // scrollContainer is never attached to the window; scrollBy only adds dy to its
            // scrollY, so it acts as a running total of vertical scroll for this view lifetime.
            scrollContainer.scrollBy(0, dy);

            // Ratio is the accumulated scroll divided by 800 and clamped to 0..1; for example,
            // scrollY 320 gives 0.4, the point at which updateStatusBarByRatio switches to dark.
            scrollRatio = scrollContainer.getScrollY() / 100f / 8;
            if (scrollRatio > 1) {
                scrollRatio = 1;
            }
            if (scrollRatio < 0) {
                scrollRatio = 0;
            }
            // Only a TabHomeFindFragment parent receives the ratio, and the status bar is updated
            // only in that case.
            if (getParentFragment() instanceof TabHomeFindFragment) {
                ((TabHomeFindFragment) getParentFragment()).setScrollRatio(scrollRatio);

                updateStatusBarByRatio(scrollRatio);
            }
        }
    };

    /**
     * Iterated in applyCardList over a snapshot, so processors can be added or removed during a
     * pass; the set holds each processor only once.
     */
    private CopyOnWriteArraySet<IDataListProcessor> dataListProcessors;
    @BindP
    FindPresent findPresent;

    private Recmd2Adapter adapter;
    /**
     * Created in onCreateView and destroyed in onDestroyView; callers such as recalcExposure and
     * appendCards use it without a null check, so they must run while the view exists.
     */
    private RecyclerViewExposureHandler exposureHandler;//曝光
    private RecyclerViewImpHelper impHelper;
    /**
     * 用以缓存顶部轮播图高度, 用以计算是否到达可吸顶状态
     */
    private int topCarouselHeight;
    /**
     * 上下滑动中，recycler的当前偏移量
     */
    private int scrollOffset;
    /**
     * Set in onCreateView; getCurrentPosition, isScrolledToTop and updateCarouselState fall back
     * to defaults while it is null.
     */
    private LinearLayoutManager layoutManager;

    private boolean scrollToTopPending;


    @BindP
    HomeBottomIconRefreshPresent homeBottomIconPresent;

    /**
     * Rebuilt in each onCreateView with the unique id, title and location arguments, and exposed
     * through getFindDataProvider.
     */
    private FindDataProvider dataProvider;
    private boolean userVisible;//界面可见性
    /**
     * Only value 6 is kept by createTabIconEvent; any other value is reset to 0 there, and
     * resetTabIcon also sets it to 0.
     */
    private int moduleType;//当前底部图标类型
    private int currentTabState = 1;

    private FindTrack findTrack;
    private boolean viewCreated;
    private boolean pendingInitialLoad = true;
    private boolean needsTopCarouselCheck;

    /**
     * 标记可见时是否自动刷新猜你喜欢
     */
    private boolean shouldRefreshOnVisible = true;

    /**
     * 标记是否正在下拉刷新
     */
    private boolean refreshingFromPull;
    /**
     * Returned by isRefreshable; when false, loadDataIfNeeded does nothing and isScrolledToTop
     * reports true. refreshWithPull sets it back to true.
     */
    private boolean pullRefreshEnabled = true;

    // 是否已加载缓存
    protected boolean cacheLoaded = false;
    /**
     * 标识是否显示顶部遮罩
     */
    private boolean carouselEnabled = true;


    /**
     * A detached View created in onCreateView whose scrollY stores the accumulated list scroll; a
     * new view restarts the total at 0.
     */
    View scrollContainer;
    /**
     * 滚动比例
     */
    private float scrollRatio = 0;
    /**
     * 标记StatusBar是否为深色字体
     * StatusBar 图标 白色或者黑色
     */
    private boolean statusBarDark = true;
    /**
     * Three states: null means the initial 0 alpha is in effect, false means a partial alpha was
     * posted, and true means full opacity was posted and need not be posted again.
     */
    private Boolean toolbarAlphaApplied = null;

    /**
     * Arguments go into a Bundle so the fragment can be recreated by the framework with the same
     * location, unique id and title.
     */
    public static Recmd2Fragment newInstance(int location, int uniqueId, String title) {
        Bundle bundle = new Bundle();
        Recmd2Fragment fragment = new Recmd2Fragment();
        bundle.putInt("location", location);
        bundle.putInt("uniqueId", uniqueId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns -1 when no arguments were set; getUniqueIdArgument uses the same fallback and
     * getTitleArgument falls back to an empty string.
     */
    private int getLocationArgument() {
        if (getArguments() != null) {
            return getArguments().getInt("location");
        }

        return -1;
    }

    private int getUniqueIdArgument() {
        if (getArguments() != null) {
            return getArguments().getInt("uniqueId");
        }
        return -1;

    }

    private String getTitleArgument() {
        if (getArguments() != null) {
            return getArguments().getString("title");
        }
        return "";
    }

    /**
     * The processor set exists before any view is created, so processors can be registered before
     * onCreateView.
     */
    public Recmd2Fragment() {
        dataListProcessors = new CopyOnWriteArraySet<>();
    }


    /**
     * Read only in onCreateView, so it must be called before the view is created to take effect;
     * it returns this for chaining.
     */
    public Recmd2Fragment setCarouselEnabled(boolean enabled) {
        carouselEnabled = enabled;
        return this;
    }


    @Override
    public IFindPresent getFindPresent() {
        return findPresent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view has no network data yet; appendCards clears this flag.
        needReload = true;
        viewCreated = true;
        final int locationId = getUniqueIdArgument();

        if (LogUtil.debugEnabled) {
            LogUtil.log("Recmd2Fragment", "onCreateView, fragmentId: ", locationId, ", ", hashCode());
        }

        // A new detached view resets the accumulated scroll that onScrolled stores in its scrollY.
        scrollContainer = new View(getContext());

        dataProvider = new FindDataProvider(locationId);
        dataProvider.setTabName(getTitleArgument());
        dataProvider.setTabId(getLocationArgument());

        // The base class inflates the layout here; the bound views are read only after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The guard prevents a second registration, which EventBus rejects with an exception;
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The default state stays in place until showError switches to the success state or an
        // empty or error state replaces it.
        getPageStateSwitcher().show(KKRecmdDefaultState.class, false, null, null);

        if (!carouselEnabled) {
            UIUtil.setVisibility(mToolbarMakView, View.INVISIBLE);
        } else {
            // Mask height is the 44dp top bar plus the status bar height, so it covers the whole
            // top area.
            int homeTopHeight = UIUtil.getDimensionPixelSize(R.dimen.dimens_44dp) + UIUtil.getStatusBarHeight(getActivity());
            UIUtil.setViewHeight(mToolbarMakView, homeTopHeight);
            UIUtil.setVisibility(mToolbarMakView, View.VISIBLE);
        }

        // Releasing the pull first records exposure of the visible items, then asks the presenter
        // to refresh; the lambda returns null to satisfy the Kotlin function type.
        CommonRefreshHeaderKt.enablePullRefresh(mLayoutPullToLoad, requireActivity())
                .enablePullLoadMore(false)
                .onReleaseToRefresh(() -> {

                    if (!isFinishing()) {
                        exposureHandler.calculateImpItems();
                    }

                    refreshData();
                    return null;
                })
                .onMultiPurposeListener(new SimpleMultiPurposeListener() {
                    @Override
                    public void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                        if (isFinishing()){
                            return;
                        }

                        // At rest the status bar follows the scroll ratio again; while the header
                        // is pulled down it is forced dark.
                        if (offset == 0) {
                            updateStatusBarByRatio(scrollRatio);
                        } else {
                            setStatusBarDark(true);
                        }

                        // Ratio compares the header offset with half the extend height; for
                        // example, offset 50 with extendHeight 200 gives 0.5 and posts 0.5, and
                        // offset 100 gives 1 and posts 0. Pulling farther makes the posted value
                        // negative.
                        float ratio = (offset * 1.0F) / (extendHeight * 1.0F / 2F);

                        EventBus.getDefault().post(new ShowAndHideBannerTopViewEvent(1 - ratio));
                        SmallIconManager.getInstance().updateState(isDragging ? RecyclerView.SCROLL_STATE_DRAGGING : RecyclerView.SCROLL_STATE_IDLE);
                    }
                });

        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter receives this fragment as its container and the unique id as its location.
        adapter = new Recmd2Adapter(this, locationId);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(scrollListener);

        // The scroll-stop callback set here is empty; onDestroyView clears it before releasing the
        // helper.
        impHelper = new RecyclerViewImpHelper(mRecyclerView);
        impHelper.setOrientation(RecyclerView.VERTICAL);
        impHelper.setOnScrollStopListener(new OnScrollStopListener() {
            @Override
            public void onScrollStop() {
            }
        });

        adapter.setViewImpHelper(impHelper);

        // The listener registered here handles no events; the handler itself is used for resets
        // and recalculations elsewhere in this class.
        exposureHandler = new RecyclerViewExposureHandler(mRecyclerView);
        exposureHandler.addListener(new ExposureListener() {
            @Override
            public void onVisible(boolean wasVisible, Section section) {
            }

            @Override
            public void onInVisible(Section section) {
            }
        });
        adapter.setExposureHandler(exposureHandler);

        // Tracking uses the location, the unique id and no third value; the same object is handed
        // to the presenter and returned by getFindTrack.
        findTrack = new FindTrack(
                getLocationArgument(),
                locationId,
                null
        );
        // The presenter gets the unique id, the constant 10 and the tracker before any load is
        // requested in onVisible.
        findPresent.initData(locationId,
                10, findTrack);

        mRecyclerView.setScrollViewCallbacks(this);
        // Paired with the removal in onDestroyView, so the listener lives exactly as long as the
        // view.
        ActivityRecordMgr.getInstance().registerAppVisibleChangeListener(appVisibleListener);

        trackContext.addData("actPage", FindTabManager.getInstance().getTabTitleById(getUniqueIdArgument()));

        if (viewCreated) {
            homeBottomIconPresent.onBindOnScrollListener(mRecyclerView);
        }

        // Posted so it runs after the first layout pass; the runnable returns early if the host is
        // no longer valid.
        mRecyclerView.post(new NoLeakRunnable<Recmd2Fragment>(this) {
            @Override
            public void run() {
                if (FragmentUtils.isFragmentInvalid(getHost())) return;
                mRecyclerView.scrollToPosition(0);
            }
        });

        // Returning true lets RecyclerView reuse the same ViewHolder for change animations, so
        // item updates rebind in place instead of cross-fading a second holder.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder holder) {
                return true;
            }
        });
        return view;
    }

    /**
     * Skipped while finishing; refreshWithPull and the pull-release callback both go through here.
     */
    public void refreshData() {
        if (!isFinishing()) {
            findPresent.refresh(getLocationArgument());
        }
    }



    private boolean isViewReady() {
        return fragmentVisible
                && viewReady
                && mRecyclerView != null;
    }

    /**
     * Clears exposure state, posts a recalculation to run after layout, then clears both readiness
     * flags, so one reset happens per fragmentVisible and setViewReady pair.
     */
    public void tryResetExposure() {
        if (isFinishing()) return;
        if (!isViewReady()
                || exposureHandler == null) return;

        exposureHandler.resetState();

        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                exposureHandler.calculateImpItems();
            }
        });

        fragmentVisible = false;
        viewReady = false;

    }

    /**
     * 是否就绪
     *
     * @param ready
     */
    public void setViewReady(boolean ready) {
        viewReady = ready;
    }


    /**
     * Returns 0 before onCreateView has created the adapter; getPageIndex returns the same count.
     */
    @Override
    public int getCardCount() {
        return adapter == null ? 0 : adapter.getCardCount();
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so requestScrollToTop and applyScrollToTop return early from here on.
        viewCreated = false;
        scrollOffset = 0;
        topCarouselHeight = 0;
        mRecyclerView.setScrollViewCallbacks(null);
        EventBus.getDefault().unregister(this);
        mRecyclerView.removeOnScrollListener(scrollListener);
        // Back to true so that a recreated view does not read a carousel height before new network
        // data arrives.
        needReload = true;

        impHelper.setOnScrollStopListener((OnScrollStopListener) null);
        impHelper.release();
        // The helper is set to null after release; a new one is created in the next onCreateView.
        impHelper = null;

        exposureHandler.onDestroy();

        ActivityRecordMgr.getInstance().removeAppVisibleChangeListener(appVisibleListener);
        super.onDestroyView();

        if (LogUtil.debugEnabled) {
            LogUtil.log("Recmd2Fragment", "onDestroyView");
        }

        // Reset so the next onVisible loads the cache and the network again for the new view.
        cacheLoaded = false;

        IComicInfiniteApiExternalService service = ARouter.getInstance().navigation(IComicInfiniteApiExternalService.class);

        if (service != null) {
            // Clears the active id 2 that setUserVisible sets when the fragment becomes visible.
            service.clearActiveId(2);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (LogUtil.debugEnabled) {
            LogUtil.log("Recmd2Fragment", "onActivityCreated, isVisibleToUser: ",
                    getUserVisibleHint(), ", fragmentId: ",
                    getUniqueIdArgument(),
                    ", topCarouseHeight: ", topCarouselHeight);
        }

    }


    /**
     * 设置页面可见性
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isFinishing()) {
            return;
        }

        // Becoming visible under the new home-find mode stops here; a hide call continues but
        // changes no state below.
        if (isVisibleToUser && KKHomeFindManager.INSTANCE.isNewHomeFind()) {
            return;
        }

        boolean resumePage = isVisibleToUser;

        if (resumePage) {
            // needReload stays true until appendCards runs. Before that the adapter has no list
            // to read a carousel height from.
            if (!needReload) {
                topCarouselHeight = adapter.getTopCarouselHeight();
                refreshToolbar();
            }

            // Marks the page visible so tryResetExposure can act, as long as setViewReady(true)
            // has also been called.
            fragmentVisible = true;

            tryResetExposure();
        }


        if (LogUtil.debugEnabled) {
            LogUtil.log("Recmd2Fragment", "setUserVisibleHint, isVisibleToUser: ",
                    isVisibleToUser, ", fragmentId: ",
                    getUniqueIdArgument(),
                    ", isFinish: ", isFinishing(),
                    ", shouldReload: ", needReload,
                    ", topCarouseHeight: ", topCarouselHeight
            );
        }

    }


    @Override
    public boolean isRefreshable() {
        return pullRefreshEnabled;
    }

    /**
     * Runs once per view lifetime: the cached list is requested first, then a network refresh, and
     * cacheLoaded blocks repeats until onDestroyView.
     */
    public void loadDataIfNeeded() {
        if (!isRefreshable()) return;
        if (!cacheLoaded) {
            findPresent.loadFromCache();

            // 刷新数据
            findPresent.refresh(getLocationArgument());
            cacheLoaded = true;
        }
    }


    @Override
    public void onVisible() {
        // Posted before the new home-find check, so it fires in both modes.
        new VisitUserDefinedTabFindPageEvent().post();
        super.onVisible();
        if (KKHomeFindManager.INSTANCE.isNewHomeFind()) {
            return;
        }

        HomeFloatWindowUtils.onPageShow(this);
        SmallIconManager.getInstance().onTitleUpdated(FindTabManager.getInstance().getRouterTabName(getUniqueIdArgument()));
        loadDataIfNeeded();
        // pendingResume is set by onInvisible; the carousel check runs only when it is set and
        // needsTopCarouselCheck is also true.
        if (pendingResume) {
            if (needsTopCarouselCheck) {
                checkCarouselState();
            }

            pendingResume = false;
        }

        if (exposureHandler != null) {
            // Exposure state is updated and the visible items are recalculated after the next
            // layout.
            exposureHandler.dispatchState(4);
            recalcExposure();
        }


        // On a change from hidden to visible this may trigger the guess-you-like refresh.
        setUserVisible(true);

        if (findPresent != null) {

            // The theme is taken from the presenter when present; otherwise it is cleared with
            // null.
            FindThemeManager.INSTANCE.setThemeConfig(
                    findPresent.getThemeConfig()
            );
        } else {

            FindThemeManager.INSTANCE.setThemeConfig(
                    null
            );
        }


        // With scroll set to true the carousel visibility follows the current scroll offset.
        updateCarouselState(true);
        CarouseStateChangeEvent.obtain().create().setFragmentId(getUniqueIdArgument())
                .setVisible(true)
                .post();
        trackHotTab();
        updateStatusBarByRatio(scrollRatio);
    }

    @Override
    public void onInvisible() {
        // Hiding marks a pending resume, resets the carousel card state, posts the hidden state
        // for this fragment id and forces the status bar dark.
        super.onInvisible();
        setUserVisible(false);
        pendingResume = true;

        updateCarouselState(false);
        CarouseStateChangeEvent.obtain().create().setFragmentId(getUniqueIdArgument())
                .setVisible(false)
                .post();

        setStatusBarDark(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_recmd2;
    }

    @Override
    public void showEmpty() {
        if (isFinishing()) {
            return;
        }

        // With no items, the list is hidden and either a loading state or an empty state with a
        // retry is shown; the retry shows loading and refreshes from the network.
        if (adapter.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            if (findPresent.isLoadingDataFromNet()) {
                showLoadingState(false);

            } else {
                KKResultConfig config = CommonKKResultConfig.INSTANCE.getCommonDataEmptyStateConfig(() -> {
                    showLoadingState(false);
                    findPresent.refresh(getLocationArgument());
                    return null;
                });

                getPageStateSwitcher().showCommonEmptyState(false, config);
            }

            // A zero height makes refreshToolbar skip the alpha updates and, in the home-find
            // parent, use the default top offset.
            topCarouselHeight = 0;
        } else {
            topCarouselHeight = adapter.getTopCarouselHeight();
        }
        refreshToolbar();
    }

    @Override
    public void hideLoading() {
        // The refresh animation stops before the finishing check, so it stops even while the page
        // is finishing.
        mLayoutPullToLoad.stopRefreshing();
        if (isFinishing()) {
            return;
        }

        // With no items the error state with a retry replaces the list; with items the list stays
        // and only the carousel height is re-read.
        if (adapter.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            KKResultConfig config = CommonKKResultConfig.INSTANCE.getCommonErrorStateConfig(() -> {
                showLoadingState(false);
                findPresent.refresh(getLocationArgument());
                return null;
            });
            getPageStateSwitcher().showCommonEmptyState(false, config);
            topCarouselHeight = 0;
        } else {
            topCarouselHeight = adapter.getTopCarouselHeight();
        }
        refreshToolbar();
    }

    @Override
    public void setLoading(boolean loading) {
        if (isFinishing()) {
            return;
        }

        if (mLayoutPullToLoad != null) {
            if (loading) {
                mLayoutPullToLoad.startRefreshing();
            } else {
                // Stopping sets the success caption first and clears the pull-refresh flag.
                mLayoutPullToLoad.setInnerSucceedTitle("刷新成功");
                mLayoutPullToLoad.stopRefreshing();
                refreshingFromPull = false;
            }
        }
    }

    @Override
    public void showError() {
        if (isFinishing()) {
            return;
        }


        // Shows the list and the success state; applyCardList calls this whenever the adapter
        // holds items.
        mRecyclerView.setVisibility(View.VISIBLE);
        getPageStateSwitcher().showSuccessState(false);

    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        if (isFinishing()) {
            return;
        }

        // The flag passed in becomes the scroll listener's can-load-more switch.
        scrollListener.setCanLoadMore(isRefreshing);
    }

    @Override
    public int getPageIndex() {
        // The adapter's card count is used as the page index, and 0 before the adapter exists.
        return adapter == null ? 0 : adapter.getCardCount();
    }

    @Override
    public void showCardList(List<CardListItem> cardListItems) {
        if (isFinishing()) {
            return;
        }
        // Cached lists skip the data processors.
        applyCardList(cardListItems, true);

        if (LogUtil.debugEnabled) {
            LogUtil.log("Recmd2Fragment", "onCache, topCarouseHeight: ", topCarouselHeight);
        }
    }


    /**
     * Data processors run only on network lists. Cached lists go to the adapter unchanged. The
     * carousel height is read only after replaceList, so refreshToolbar sees the new list.
     */
    private void applyCardList(List<CardListItem> cardListItems, boolean cache) {
        if (isFinishing()) {
            return;
        }

        if (!cache) {

            for (IDataListProcessor dataListProcessor : dataListProcessors) {
                dataListProcessor.process(cardListItems);
            }
        }
        adapter.replaceList(cardListItems);
        // The list is shown only when it holds items; an empty list leaves the current page state
        // in place.
        if (adapter.getItemCount() > 0) {
            showError();
        }

        recalcExposure();

        // Read after replaceList so refreshToolbar uses the new list's carousel.
        topCarouselHeight = adapter.getTopCarouselHeight();
        refreshToolbar();
    }


    /**
     * Posted so the calculation runs after the new items are laid out; it returns early if the
     * recycler view is gone.
     */
    private void recalcExposure() {
        if (mRecyclerView == null) return;
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                exposureHandler.calculateImpItems();
            }
        });
    }

    @Override
    public void showCards(List<CardListItem> cardListItems) {
        if (isFinishing()) {
            return;
        }

        // Appended items skip the processors and the carousel height update.
        adapter.appendList(cardListItems);
    }

    @Override
    public void showGroupChange(GroupViewModel oldGroup, GroupViewModel newGroup) {
        if (isFinishing()) {
            return;
        }

        if (layoutManager == null || mRecyclerView == null || adapter == null) return;


        // For feed groups a visible CalendarSixCardVHUS holder is first given the new group; the
        // first holder that accepts it ends the work without touching the adapter.
        if (GroupViewModelExtKt.isFeedGroupType(oldGroup)
        ) {
            // With no children both positions are -1, the loop looks up position -1, gets no
            // holder and falls through to the adapter update.
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            boolean hasReplace = false;

            for (int index = firstVisiblePosition; index <= lastVisiblePosition; index++) {
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(index);
                if (holder instanceof CalendarSixCardVHUS) {
                    hasReplace = ((CalendarSixCardVHUS) holder).updateModule(newGroup);
                }

                if (hasReplace) {
                    // 替换成功
                    break;
                }
            }

            if (hasReplace) {
                return;
            }
        }



        // The fallback replaces the group through the adapter and recalculates exposure after
        // layout.
        adapter.updateGroup(oldGroup, newGroup, true);

        recalcExposure();
    }

    @Override
    public void showGroup(GroupViewModel group) {
        if (isFinishing()) {
            return;
        }

        adapter.updateModule(group);
    }

    @Override
    public void appendCards(List<CardListItem> cardListItems) {
        if (isFinishing()) {
            return;
        }
        // Exposure sections are cleared before the new network list replaces the old one.
        exposureHandler.clearSection();
        needReload = false;
        applyCardList(cardListItems, false);
        // Reopens addCardsChecked, which onRefreshComplete had blocked.
        skipCardAdd = false;

        if (LogUtil.debugEnabled) {
            LogUtil.log("Recmd2Fragment", "appendCards, topCarouseHeight: ", topCarouselHeight);
        }

    }

    @Override
    public void onTabChanged(int position) {
        if (isFinishing()) {
            return;
        }
        // Any tab change sets the state to 0.
        currentTabState = 0;
    }

    /**
     * 滚动条滚动回调
     *
     * @param scrollY
     * @param firstScroll
     * @param dragging
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (LogUtil.debugEnabled) {
            LogUtil.log("Recmd2Fragment", "onScrollChanged, scrollY: ", scrollY);
        }

        // Negative values, such as overscroll, are ignored.
        if (scrollY < 0) {
            return;
        }
        // At the top the offset is forced to 0 even if scrollY is positive, so refreshToolbar
        // restores the initial alpha.
        if (isScrolledToTop()) {
            scrollOffset = 0;
        } else {
            scrollOffset = scrollY;
        }

        // The carousel state is updated only when the scroll is neither the first event nor a
        // drag.
        if (!firstScroll && !dragging) {
            updateCarouselState(true);
        }
        refreshToolbar();
    }

    private void updateStatusBarByRatio(float ratio) {
        // Ratios of 0.4 and above ask for dark; for example, 0.3 passes false and 0.5 passes true.
        setStatusBarDark(!(ratio < 0.4f));
    }

    private void setStatusBarDark(boolean dark) {
        // Status-bar changes are applied only in release builds.
        if (!BuildExtKt.isReleaseBuild()) {
            return;
        }
        // The cached value starts true, so repeated requests for the same style do nothing.
        if (statusBarDark == dark) {
            return;
        }
        if (dark) {
            ScreenUtils.setStatusBarLightMode(getActivity(), true);
        } else {
            ScreenUtils.setStatusBarLightMode(getActivity(), false);
        }
        statusBarDark = dark;
    }

    private void updateLoadingOffset(boolean show) {

        IKKHomeFindService service = ARouter.getInstance().navigation(IKKHomeFindService.class);
        // Uses the service's top-bar height as the margin when shown, and 0 when the service is
        // missing or show is false.
        int offset = service != null ? service.getTopBarHeight() : 0;
        UIUtil.setTopMargin(mLayoutPullToLoad, show ? offset : 0);
    }

    /**
     * 刷新顶部Tab透明度及外部标题栏状态
     */
    private void refreshToolbar() {

        // Two independent parent checks follow; the first may return early for a
        // TabHomeFindFragment parent, otherwise control falls through to the home-find check.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TabHomeFindFragment) {

            updateLoadingOffset(false);

            // 无轮播图,不需要做下列处理
            if (topCarouselHeight <= 0) {
                return;
            }
            // 没有滑动, 恢复初始状态
            if (scrollOffset == 0) {
                if (toolbarAlphaApplied != null) {
                    new ChangeHomeTabAlphaEvent(0.0F).post();
                    toolbarAlphaApplied = null;
                }
                if (LogUtil.debugEnabled) {
                    LogUtil.log("Recmd2Fragment", "refreshToolbar, 没有滑动距离, fragmentId: ", getUniqueIdArgument());
                }
                return;
            }

            // The alpha fades across the first 60 percent of the carousel height; for example,
            // height 500 gives curTop 300.
            int curTop = topCarouselHeight * 6 / 10;

            if (scrollOffset <= curTop) {

                // 透明度转换在0-0.6之间
                toolbarAlphaApplied = false;
                // For offset 150, transition is (300-150)/300 = 0.5 and alpha 0.5 is posted; at
                // offset 300 alpha reaches 1. curTop cannot be 0 here, because offsets at or below
                // 0 returned earlier.
                float transition = (curTop - scrollOffset) * 1.0f / curTop;

                new ChangeHomeTabAlphaEvent(1 - transition).post();
            } else if (!Utility.isTrue(toolbarAlphaApplied)) {
                // 达到吸顶状态, 完全不透明，需要刷当前的透明度
                new ChangeHomeTabAlphaEvent(1.0F).post();
                // Full opacity is posted once past the threshold; when the top card is a carousel
                // the flag stays false, so 1.0 is posted again on each later scroll.
                toolbarAlphaApplied = !isIconChangeAllowedInternal();
            }
        }


        IKKHomeFindService service = ARouter.getInstance().navigation(IKKHomeFindService.class);

        // Without a carousel the default top offset is posted and the pull layout is pushed down;
        // with one, the current scroll offset is posted.
        if (service != null && service.isHomeFindFragment(parentFragment)) {

            // 没有轮播，需要有默认的高度给下拉加载
            if (topCarouselHeight <= 0) {
                updateLoadingOffset(true);
                new UpdateOutBarEvent(BaseClient.getTopOffset(), UpdateOutBarEvent.DEFAULT_SOURCE).post();
                return;
            } else {
                updateLoadingOffset(false);
            }

            new UpdateOutBarEvent(scrollOffset, UpdateOutBarEvent.DEFAULT_SOURCE).post();
        }
    }

    private void trackHotTab() {
        // Tracked only for location 5, with the tab title prefixed by Hot_ and the current gender
        // type.
        if (getLocationArgument() == 5) {
            KKTracker.with(this).eventName("VisitHomepageHotTab")
                    .addParam("DefinedTabName", "Hot_" + getTitleArgument())
                    .addParam("GenderType", DataCategoryManager.getInstance().getGenderType())
                    .track();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabBarEvent(Find2TabBarEvent event) {
        if (KKHomeFindManager.INSTANCE.isNewHomeFind()) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        // Only events for this fragment's unique id refresh the toolbar.
        if (event != null
                && event.getUniqueId() == getUniqueIdArgument()) {
            refreshToolbar();
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(TopicAttentionReadComicEvent event) {
        if (KKHomeFindManager.INSTANCE.isNewHomeFind()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLabelSelected(LabelSelectCompleteEvent event) {
        if (KKHomeFindManager.INSTANCE.isNewHomeFind()) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        if (mRecyclerView == null) return;

        if (event != null) {
            // Only selections made from the find page trigger a pull refresh and a jump to the
            // first item.
            if (event.getFrom() == LabelSelectCompleteEvent.FROM_FIND) {
                refreshWithPull();
                mRecyclerView.scrollToPosition(0);
            }
        }


    }

    /**
     * 当前Fragment可见性
     *
     * @param visible
     */
    private void setUserVisible(boolean visible) {

        // Repeated calls with the same value return early, so the work below runs only on an
        // actual change.
        if (userVisible == visible) {
            return;
        }

        userVisible = visible;

        if (userVisible) {
            IComicInfiniteApiExternalService service = ARouter.getInstance().navigation(IComicInfiniteApiExternalService.class);
            if (service != null) {
                // Active id 2 is set on becoming visible and cleared in onDestroyView.
                service.setActiveId(2, null);
            }
        }

        if (LogUtil.debugEnabled) {
            LogUtil.log("Recmd2Fragment", "onUserVisible， ", userVisible ? "界面可见" : "界面不可见");
        }

        if (viewCreated && homeBottomIconPresent != null) {
            homeBottomIconPresent.onSetUserVisibleHint(userVisible);
        }

        if (userVisible) {
            // The flag is read and then reset to true, so a background switch skips only one
            // automatic refresh.
            if (shouldRefreshOnVisible) {
                autoRefreshGuessLike();
            }
            // 恢复默认，下次可见时自动刷新
            shouldRefreshOnVisible = true;
        }

    }

    private void autoRefreshGuessLike() {
        if (findPresent != null) {
            if (LogUtil.debugEnabled) {
                LogUtil.log("Recmd2Adapter", "autoRefreshGuessLike------");
            }
            // Refreshes the groups matching the last clicked module id, then resets that id so the
            // next visibility does not reuse it.
            List<GroupViewModel> list = adapter.findGroupsByModuleId(findPresent.getClickModuleId());
            findPresent.refreshGuessLikeData(list);
            findPresent.resetClickModuleId();
        }
    }


    public final boolean isEmbedded() {
        return false;
    }

    public Fragment getHostFragment() {
        return null;
    }

    @Override
    public String getPageName() {
        return "Discover";
    }

    @Override
    public void onDownMotionEvent() {
    }

    public int getPageType() {
        return 5;
    }

    public boolean isTrackPageEnabled() {
        return true;
    }


    @Override
    public void showLoadingState(boolean clickable) {

        if (BuildExtKt.isReleaseBuild()) {

            // Release builds show the dedicated loading state; other builds use the base
            // implementation, and clickable is ignored in release.
            getPageStateSwitcher().show(EnKKLoadingState.class, false, null, null);
        } else {
            super.showLoadingState(clickable);
        }
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }


    @Override
    public void onRefreshComplete() {
        if (isFinishing()) {
            return;
        }
        // Blocks addCardsChecked until the next appendCards clears the flag.
        skipCardAdd = true;
    }

    @Override
    public int getCurrentPosition() {
        // Returns -1 when the layout manager has no children, and 0 before it exists.
        if (layoutManager != null) {
            return layoutManager.findFirstVisibleItemPosition();
        } else {
            return 0;
        }
    }

    /**
     * 返回界面是否可见
     *
     * @return
     */
    @Override
    public boolean isIconChangeAllowed() {
        return userVisible;
    }

    /**
     * One screen of rows: the bottom icon changes once the first visible row is past it.
     */
    @Override
    public int getThresholdPosition() {
        return layoutManager != null ? layoutManager.getChildCount() : 0;
    }

    @Override
    public void resetTabIcon() {
        moduleType = 0;
    }

    public boolean isIconChangeAllowedInternal() {
        // Used in refreshToolbar to decide whether full opacity must be posted again; the adapter
        // must already exist.
        return adapter.isTopCardCarousel();
    }

    @Override
    public ChangeHomeBottomTabIconEvent createTabIconEvent(boolean checkScroll) {
        String title;
        // Module type 6 uses the video title; any other value is normalized to 0 and uses the
        // comic title.
        if (moduleType == 6) {
            title = UIUtil.getString(R.string.comic_video);
        } else {
            moduleType = 0;
            title = UIUtil.getString(R.string.comic);
        }
        return ChangeHomeBottomTabIconUtil.INSTANCE.createTabEvent(checkScroll, moduleType, title);
    }

    public void requestScrollToTop(boolean needReplay, boolean restoreScrollToTop) {
        if (!viewCreated) return;
        if (isFinishing()) return;
        if (mRecyclerView == null) {
            return;
        }

        if (homeBottomIconPresent != null) {
            // Only forwards to the bottom-icon presenter with fixed arguments; both parameters are
            // ignored.
            homeBottomIconPresent.onScrollToTop(false, true);
        }
    }

    @Override
    public void applyScrollToTop(boolean needReplay, boolean restoreScrollToTop) {
        if (!viewCreated) return;
        if (isFinishing()) return;
        if (mRecyclerView == null) {
            return;
        }

        // Marked pending unless restoreScrollToTop is set; the runnable posted below clears it.
        scrollToTopPending = !restoreScrollToTop;

        // Already at the top, the request becomes a pull refresh; otherwise the list scrolls to
        // item 0, smoothly when needReplay is set.
        if (isScrolledToTop()) {
            refreshWithPull();
        } else {
            if (needReplay) {
                RecyclerViewUtils.smoothScrollToPosition(mRecyclerView, layoutManager, 0);
            } else {
                mRecyclerView.scrollToPosition(0);
            }

            // After the scroll the offset is reset and the toolbar refreshed on the next frame,
            // provided the host is still valid.
            mRecyclerView.post(new NoLeakRunnable<Recmd2Fragment>(this) {
                @Override
                public void run() {
                    if (FragmentUtils.isFragmentInvalid(getHost())) {
                        return;
                    }
                    scrollOffset = 0;
                    refreshToolbar();
                    scrollToTopPending = false;
                }
            });
        }

    }

    public void refreshWithPull() {
        if (isFinishing()) return;
        if (mLayoutPullToLoad != null) {
            refreshingFromPull = true;
            // Pull refresh is enabled again and its animation started before the presenter
            // refresh; refreshData still runs when the layout is missing.
            pullRefreshEnabled = true;
            mLayoutPullToLoad.enablePullRefresh(true);
            mLayoutPullToLoad.startRefreshing();
        }

        refreshData();
    }


    /**
     * 是否已滑动到顶部
     *
     * @return
     */
    public boolean isScrolledToTop() {
        // Reports true when pull refresh is disabled; otherwise it is true if item 0 is fully
        // visible or the list cannot scroll further up.
        if (isRefreshable()) {
            if (layoutManager == null || layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                if (mRecyclerView == null || mRecyclerView.canScrollVertically(-1)) {
                    return false;
                }
            }
        }
        return true;
    }


    private void checkCarouselState() {
        if (adapter == null) return;
        if (findPresent == null) return;
    }

    @Override
    public IFindTrack getFindTrack() {
        return findTrack;
    }



    @Override
    public IFindDataProvider getFindDataProvider() {
        return dataProvider;
    }

    /**
     * 更新顶部轮播卡片状态
     */
    public void updateCarouselState(boolean scroll) {

        if (adapter == null) return;

        boolean black = false;

        // Only a filtered module type in the first item reacts; other cases return or post
        // nothing.
        CardListItem mixedSection = adapter.getItem(0);
        if (mixedSection == null) {
            return;
        }

        GroupViewModel mixedGroup = mixedSection.getGroupViewModel();
        if (mixedGroup != null
                && CardTransform.Companion.isFilteredType(mixedGroup.getModuleType())
        ) {

            if (scroll) {
                if (layoutManager != null) {

                    boolean isFirst = layoutManager.findFirstVisibleItemPosition() == 0;
                    int homeTopHeight = UIUtil.getDimensionPixelSize(R.dimen.dimens_44dp) + UIUtil.getStatusBarHeight(getActivity());

                    // Visible only while item 0 is on screen and the offset is below the carousel
                    // height minus the top bar; for example, a height of 600 with a 204 px top bar
                    // gives a limit of 396, so offset 300 marks it visible and black.
                    if (isFirst && scrollOffset < topCarouselHeight - homeTopHeight) {
                        mixedGroup.setVisibilityState(true);
                        black = true;
                    } else {
                        mixedGroup.setVisibilityState(false);
                    }

                } else {
                    mixedGroup.setVisibilityState(false);
                }

            } else {
                // 恢复初始状态
                mixedGroup.setVisibilityState(false);
            }

            // Posts whether the carousel is visible (black true) or not, but only for filtered
            // module types.
            new FragmentVisibleEvent(
                    black
            ).post();
        }

    }

    public void loadBackgroundImage(String url) {
        // Loads the URL at full-screen width into the background image view behind the list.
        KKImageRequestBuilder
                .create()
                .imageWidth(ImageWidth.FULL_SCREEN)
                .url(url)
                .into(find2RecyclerBgImage);

    }



    /**
     * Set by onRefreshComplete and cleared by appendCards.
     */
    private boolean skipCardAdd;

    @Override
    public boolean addCardsChecked(List<CardListItem> cardListItems) {
        // skipCardAdd is true between onRefreshComplete and the next appendCards. During that
        // window no cards are added and false is returned.
        if (skipCardAdd) return false;

        // Otherwise the adapter inserts the items, and its result is returned.
        return adapter.insertItems(cardListItems);
    }
}
