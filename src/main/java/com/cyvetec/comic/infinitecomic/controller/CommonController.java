/*
 * Controls the comic reader's on-screen chrome: the top bars, bottom bars, catalog panel, settings
 * sheet and end-of-comic slide bar. Taps, scrolls and footer drags reported by the vertical and
 * horizontal scroll controllers start or end full-screen mode through startFullScreen and
 * closeFullScreen. Those two methods share the isAnimating, isPayLayerShowing and forceClose flags
 * as guards, and post a FULL_SCREEN_MODE UpdateDataEvent when their slide finishes. EventBus
 * handlers for ActionEvent, DataChangedEvent and ComicPayLayerShowingEvent react only to events
 * for this page or the current comic. onCreate must run first because it binds every view and
 * registers the scroll callback, and onDestroy unregisters it again. BuildExtKt.isReleaseBuild()
 * picks one of two view sets throughout: enToolBar with bottomView, or KKToolBar with toolBarView.
 */
package com.cyvetec.comic.infinitecomic.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.asia.fareast.common.pulltolayout.CommonRefreshHeaderKt;
import com.dordero.asia.fareast.common.utils.SimpleStatusBarUtil;
import com.cyvetec.auto.AutoScrollRecyclerView;
import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.client.library.comic.infinite.tracker.DordeRoInfiniteTracker;
import com.cyvetec.client.library.comic.infinite.utils.DordeRoInfiniteManager;
import com.cyvetec.comic.briefcatalog.BriefCatalogController;
import com.cyvetec.comic.comicdetails.model.PageScrollMode;
import com.cyvetec.comic.comicdetails.view.ComicArea;
import com.cyvetec.comic.comicdetails.view.widget.ComicSettingsLayout;
import com.cyvetec.comic.comicdetails.view.widget.InfiniteSlideBottomView;
import com.cyvetec.comic.infinitecomic.BuildConfigServiceUtil;
import com.cyvetec.comic.infinitecomic.ComicUtil;
import com.cyvetec.comic.infinitecomic.catalog.AccompanyingAnimation;
import com.cyvetec.comic.infinitecomic.catalog.EnBriefCatalogController;
import com.cyvetec.comic.infinitecomic.catalog.ICatalogItemClickListener;
import com.cyvetec.comic.infinitecomic.catalog.ICatalogStatusChangeListener;
import com.cyvetec.comic.infinitecomic.event.ActionEvent;
import com.cyvetec.comic.infinitecomic.event.DataChangedEvent;
import com.cyvetec.comic.infinitecomic.event.LikeComicEvent;
import com.cyvetec.comic.infinitecomic.event.UpdateDataEvent;
import com.cyvetec.comic.infinitecomic.model.ComicInfiniteData;
import com.cyvetec.comic.infinitecomic.model.SkipToParams;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;
import com.cyvetec.comic.infinitecomic.model.VisibleViewItem;
import com.cyvetec.comic.infinitecomic.scroll.InfiniteScrollCallBackImpl;
import com.cyvetec.comic.infinitecomic.scroll.ScrollInfo;
import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity;
import com.cyvetec.comic.infinitecomic.view.ComicToolBarShareView;
import com.cyvetec.comic.infinitecomic.view.adapter.BaseComicInfiniteAdapter;
import com.cyvetec.comic.infinitecomic.widget.EnComicInfiniteBottomView;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.library.base.ui.BackPressedListener;
import com.cyvetec.library.base.utils.CollectionUtils;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.base.utils.ScreenUtils;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.StatusBarUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.comic.business.emitter.EditCommentView;
import com.cyvetec.library.ui.loading.KKLoadingBuilder;
import com.cyvetec.library.ui.toolbar.ItemClickListener;
import com.cyvetec.library.ui.toolbar.KKToolBar;
import com.cyvetec.library.ui.toolbar.KKToolBarItem;
import com.cyvetec.library.ui.view.KKPullToLoadLayout;
import com.cyvetec.library.ui.view.ZoomableRecyclerView;
import com.cyvetec.pay.comic.event.ComicPayLayerShowingEvent;
import com.cyvetec.pay.comic.layer.base.model.LaunchComicFromData;
import com.cyvetec.utils.BaseClient;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also receives clicks on the back and return buttons through onClick, and clicks on the
 * end-of-comic slide bar's arrow and like items through the
 * InfiniteSlideBottomView.ItemClickListener methods.
 */
public class CommonController extends BaseComicDetailController implements View.OnClickListener, InfiniteSlideBottomView.ItemClickListener {

    private static final String logTag = "CommonController";

    /**
     * Minimum horizontal scroll delta, in pixels, that onScrolled reacts to; it is the size of the
     * 10dp dimension. Example: where 10dp is 30px, a dx of -25 is ignored and a dx of 40 starts
     * full screen.
     */
    private static final int scrollThreshold = ResourcesUtils.getDimensionPixelSize(R.dimen.dimens_10dp);

    /**
     * Slides the bars out of view. startFullScreen builds a new set on every call, and
     * hideControls cancels it.
     */
    private AnimatorSet fullScreenAnimator;
    /**
     * Lazily created once in hideSlideBottomView and then reused; it slides slideBottomView from 0
     * down to the screen height.
     */
    private ObjectAnimator slideOutAnimator;
    /**
     * Catalog controller used when isReleaseBuild() is false. updateCatalog creates it on first
     * use, and onDestroy unregisters its event bus.
     */
    private BriefCatalogController briefCatalogController;
    /**
     * Catalog controller used when isReleaseBuild() is true. It is looked up once in
     * updateCatalog, and its listeners are installed only on that first lookup.
     */
    private EnBriefCatalogController enBriefCatalogController;
    private KKPullToLoadLayout bottomLoadLayout;
    /**
     * Slides the bars back to translation 0. closeFullScreen rebuilds it on every call.
     */
    private AnimatorSet exitFullScreenAnimator;
    private ZoomableRecyclerView recyclerView;
    private ViewStub settingsStub;
    private ComicToolBarShareView toolBarShareView;
    /**
     * Lazily created once in showSlideBottomView. The screen height it starts from is read at
     * creation time and kept.
     */
    private ObjectAnimator slideInAnimator;
    private EditCommentView commentEmitterView;
    private View settingImageView;
    private ImageView dropCardEntrance;
    /**
     * Shared footer parameter builder. onFooterMoving changes its hint text in place and hands it
     * back to bottomLoadLayout.
     */
    KKLoadingBuilder.PageLoadingBuilder loadingBuilder;

    /**
     * Stays null until ensureSettingsLayout inflates settingsStub, so every reader of this field
     * checks for null or goes through ensureSettingsLayout.
     */
    private ComicSettingsLayout settingsLayout;

    private InfiniteSlideBottomView slideBottomView;
    private View toolBarView;
    private View enToolBar;
    private EnComicInfiniteBottomView bottomView;
    private ImageView backTopView;
    private KKToolBar toolBar;
    private ImageView detailView;
    private ImageView shareView;
    private TextView titleView;
    private ImageView returnView;

    /**
     * True from onAnimationStart until the end or cancel of either full-screen animator. While
     * true, startFullScreen does nothing, closeFullScreen does nothing unless forceClose is set,
     * and the comment guide is held back.
     */
    private boolean isAnimating = false;
    /**
     * Set from the latest ComicPayLayerShowingEvent for the current comic. While true,
     * startFullScreen and closeFullScreen return at once and no comment guide is scheduled.
     */
    private boolean isPayLayerShowing = false;
    /**
     * Keeps at most one pending comment-guide runnable. The runnable clears it when it runs, and a
     * CURRENT_COMIC change clears it so the new comic can schedule its own.
     */
    private boolean isDelayScheduled = false;
    /**
     * When true, startFullScreen returns before any other check; closeFullScreen does not read it.
     */
    private boolean isFullScreenBlocked = false;
    /**
     * Lets closeFullScreen run even when the page is not in full-screen mode or an animation is in
     * progress.
     */
    private boolean forceClose = false;

    //设置点击topic请求
    private ItemClickListener headerClickListener = this::onTopicClick;

    /**
     * onCreate registers this with the activity. It consumes a back press only while the settings
     * sheet is visible, hiding the sheet instead of leaving the page.
     */
    private BackPressedListener backPressedListener = new BackPressedListener() {
        @Override
        public boolean onBackPressed() {
            if (settingsLayout != null && settingsLayout.getVisibility() == View.VISIBLE) {
                settingsLayout.hide();
                return true;
            }
            return false;
        }
    };

    /**
     * Handles the settings sheet's callbacks: a page-mode choice is passed on to TaskController,
     * and the debug toggle switches the decoration on the vertical recycler view if that view is
     * found.
     */
    private ComicSettingsLayout.ItemClickListener settingsItemClickListener = new ComicSettingsLayout.ItemClickListener() {
        @Override
        public void onPageModeChanged(PageScrollMode mode) {
            TaskController taskController = featureAccess.findController(TaskController.class);
            taskController.switchPageScrollMode(mode);
        }

        @Override
        public void onAutoReadDebugChanged(boolean isDebug) {
            AutoScrollRecyclerView recyclerView = viewAccess.findViewById(R.id.vertical_recycler_view);
            if (recyclerView != null) {
                recyclerView.setDebugDecorationEnabled(isDebug);
            }
        }
    };

    /**
     * Records and tracks the topic click using the current topic id and comic detail, opens the
     * topic detail page, and then finishes this activity. Because of the finish, the reader is
     * closed rather than kept underneath the topic page.
     */
    private void exitComicPage() {
        ComicUtil.recordTopicClick(dataProvider.getTopicId());
        if (BuildConfigServiceUtil.isEnabled()) {
            BuildConfigServiceUtil.getAbroadTrackService().trackViewEvent(toolBar, "ComicPage", "Details", dataProvider.getTopicId(), null);
        }
        DordeRoInfiniteTracker.trackTopicClick(dataProvider.getCurrentComicDetail(), 0, UIUtil.getString(R.string.comic_detail_header_topic));
        ComicUtil.openTopicDetail(featureAccess.getMvpActivity(), featureAccess.getDataProvider());
        featureAccess.getMvpActivity().finish();
    }

    /**
     * The click URL is not used; every header topic click has the same result.
     */
    private void onTopicClick(String topicClickUrl) {
        exitComicPage();
    }

    /**
     * Registered with both VerticalController and HorizontalController, so taps and scrolls in
     * either reading mode drive the full-screen state through these callbacks.
     */
    private InfiniteScrollCallBackImpl scrollCallback = new InfiniteScrollCallBackImpl() {

        // Handles a tap in a screen area. An open auto-read speed panel absorbs the tap and is
        // only closed. Otherwise a tap in the centre toggles full screen, and a tap near either
        // edge only enters full screen.
        @Override
        public void onAreaChanged(ComicArea area) {
            AutoReadSpeedPlaneController controller = featureAccess.findController(AutoReadSpeedPlaneController.class);
            if (controller != null && controller.isSpeedPlaneOpen()) {
                controller.hideSpeedPlane();
                return;
            }
            switch (area) {
                case CENTER: {
                    if (dataProvider.isFullScreenMode()) {
                        closeFullScreen();
                    } else {
                        startFullScreen();
                    }

                    break;
                }
                case UP_OR_LEFT:
                    startFullScreen();
                    break;
                case DOWN_OR_RIGHT:
                    startFullScreen();
                    break;
            }
        }

        // Handles area scroll callbacks. The event is dropped when consumePending() returns true,
        // and an open speed panel is closed instead of changing the chrome.
        @Override
        public void onAreaScrolled(ComicArea area, ScrollInfo info) {
            if (consumePending()) {
                return;
            }
            AutoReadSpeedPlaneController controller = featureAccess.findController(AutoReadSpeedPlaneController.class);
            if (controller != null && controller.isSpeedPlaneOpen()) {
                controller.hideSpeedPlane();
                return;
            }
            switch (area) {
                case CENTER:
                    // A centre scroll at the very top or bottom leaves the chrome as it is, so the
                    // bars stay shown at the list ends.
                    if (isAtTop() || isAtBottom()) {
                        break;
                    }
                    if (dataProvider.isFullScreenMode()) {
                        closeFullScreen();
                    } else {
                        startFullScreen();
                    }
                    break;
                case UP_OR_LEFT:
                    isAtTop();
                    break;
                // Scrolling down or right enters full screen, except at the bottom, where the bars
                // must stay visible.
                case DOWN_OR_RIGHT: {
                    if (!isAtBottom()) {
                        startFullScreen();
                    }
                    break;
                }
                default:
                    break;

            }

        }

        // Used only when ComicUtil.isPageOrderOne is true. At the first or last position the bars
        // are shown. Elsewhere the page goes full screen, unless auto-reading is on, in which case
        // the chrome is left alone.
        @Override
        public void onPositionChanged(int position, int offset) {
            if (ComicUtil.isPageOrderOne(dataProvider)) {
                if (isAtTop() || isAtBottom()) {
                    closeFullScreen();
                } else if (isAutoReading()) {
                    return;
                } else {
                    startFullScreen();
                }
            }
        }

        // Handles continuous scrolls when isPageOrderOne is false; the other order is handled in
        // onPositionChanged. The checks run in priority order: top, then bottom, then a visible
        // end item, then the dx threshold.
        @Override
        public void onScrolled(ScrollInfo info) {
            super.onScrolled(info);
            if (ComicUtil.isPageOrderOne(dataProvider)) {
                return;
            }
            // At the top the bars are shown again, except during auto-reading, which keeps its
            // current chrome state.
            if (isAtTop()) {
                if (isAutoReading()) {
                    return;
                }
                closeFullScreen();
            } else if (isAtBottom()) {
                closeFullScreen();
            } else if (isComicEndVisible()) {
                scheduleCommentEditCheck();
                closeFullScreen();
            } else {
                // Only dx values beyond the threshold count. Example with a threshold of 30: dx
                // -50 shows the bars, but only when info.isEnabled() is false; dx 50 hides them
                // unless auto-reading is on; dx 20 does nothing.
                if (Math.abs(info.getDx()) > scrollThreshold) {
                    if (info.getDx() < 0) {
                        if (!info.isEnabled()) {
                            closeFullScreen();
                        }
                    } else {
                        if (isAutoReading()) {
                            return;
                        }
                        startFullScreen();
                    }
                }
            }
        }

    };

    /**
     * Returns false when no InfiniteAutoReadController is registered.
     */
    private boolean isAutoReading() {
        InfiniteAutoReadController controller = featureAccess.findController(InfiniteAutoReadController.class);
        return controller != null && controller.isAutoReading();
    }

    // True when an end-of-comic item (view types 105-108) of the current comic is on screen
    private boolean isComicEndVisible() {
        List<VisibleViewItem> visibleViewItems = featureAccess.findDispatchController().getVisibleItems();
        if (CollectionUtils.isEmpty(visibleViewItems)) {
            return false;
        }
        long currComicId = featureAccess.getDataProvider().getCurrentComicId();
        for (VisibleViewItem item : visibleViewItems) {
            if (item == null || (item.viewType != 105
                    && item.viewType != 106
                    && item.viewType != 107
                    && item.viewType != 108)) {
                continue;
            }
            if (item.itemData != null && item.itemData.getItemId() == currComicId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates to the dispatch controller's own position check, as isAtBottom does below.
     */
    private boolean isAtTop() {
        return featureAccess.findDispatchController()
                .isAtTop();
    }

    private boolean isAtBottom() {
        return featureAccess.findDispatchController()
                .isAtBottom();
    }

    /**
     * Set on the recycler view in onCreate. Holding a finger still for 1500 ms pauses danmu
     * playback, and lifting the finger afterwards turns playback back on and asks for the danmu to
     * load. It returns false, so the recycler view still receives every touch for scrolling and
     * zooming.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        float downX = 0;
        float downY = 0;
        Handler handler = new Handler();
        // Written by the delayed runnable and read on ACTION_UP; it is reset on each release that
        // follows a long press.
        private volatile boolean longPressed = false;
        private Runnable longPressRunnable = new Runnable() {
            @Override
            public void run() {
                longPressed = true;
                UpdateDataEvent event = new UpdateDataEvent(DataChangedEvent.Type.DANMU_PLAY_STATE, context, false);
                event.post();
            }
        };

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    // Removing the runnable before posting it again keeps at most one long-press
                    // timer pending across repeated down events.
                    handler.removeCallbacks(longPressRunnable);
                    handler.postDelayed(longPressRunnable, 1500);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float offsetX = Math.abs(downX - event.getX());
                    float offsetY = Math.abs(downY - event.getY());
                    // Example: with a touch slop of 24px, a 10px drift keeps the timer running,
                    // while a 30px drift on either axis cancels it.
                    ViewConfiguration configuration = ViewConfiguration.get(featureAccess.getMvpActivity());
                    int scaledTouchSlop = configuration.getScaledTouchSlop();
                    if (offsetX > scaledTouchSlop || offsetY > scaledTouchSlop) {
                        handler.removeCallbacks(longPressRunnable); // 超过范围移除所有长按逻辑
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the finger always cancels the pending timer, so only a press held
                    // past 1500 ms sets longPressed.
                    handler.removeCallbacks(longPressRunnable);
                    if (longPressed) {
                        longPressed = false;
                        UpdateDataEvent openDanmu = new UpdateDataEvent(DataChangedEvent.Type.DANMU_PLAY_STATE, context, true);
                        openDanmu.post();
                        ActionEvent loadDanmu = new ActionEvent(ActionEvent.Action.LOAD_DANMU, context);
                        loadDanmu.post();
                    }
                    break;
            }
            return false;
        }

    };

    public CommonController(Context context) {
        super(context);
    }

    /**
     * Binds every view before the listeners that use them are attached. registerScrollListener
     * needs the vertical and horizontal controllers to exist, and initBottomRefresh runs only
     * after bottomLoadLayout has been assigned.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Release builds use a transparent status bar with dark icons and a white navigation bar.
        if (BuildExtKt.isReleaseBuild()) {
            StatusBarUtil.setStatusBarColor(featureAccess.getMvpActivity(), Color.TRANSPARENT);
            ScreenUtils.setStatusBarLightMode(featureAccess.getMvpActivity(), true);
            ScreenUtils.setNavigationBarColor(featureAccess.getMvpActivity(), android.R.color.white);
        }

        DordeRoInfiniteManager.INSTANCE.validateAny(this);
        toolBar = featureAccess.getMvpActivity().getToolBar();
        enToolBar = viewAccess.findViewById(R.id.mEnToolBar);
        titleView = viewAccess.findViewById(R.id.mTVEnTitle);
        returnView = viewAccess.findViewById(R.id.mIVReturn);
        returnView.setOnClickListener(this);

        detailView = viewAccess.findViewById(R.id.mIVDetail);
        shareView = viewAccess.findViewById(R.id.mIVShare);
        // In release builds the detail button leaves for the topic page, just as the toolbar topic
        // item does in the other build, and the share button is hidden.
        if (BuildExtKt.isReleaseBuild()) {
            detailView.setOnClickListener(this::onDetailClick);
            shareView.setVisibility(View.GONE);
        }

        // If the activity has no toolbar, neither setup branch runs.
        if (toolBar != null) {
            if (BuildExtKt.isReleaseBuild()) {
                enToolBar.setVisibility(View.VISIBLE);
                toolBar.hideToolBar();
                if (BuildExtKt.isReleaseBuild()) {
                    ThreadPoolUtils.runOnMainThread(this::updateStatusBar);
                }
            } else {
                // In non-release builds the toolbar gets a topic item that leads to exitComicPage,
                // and its back button is routed to onClick.
                toolBar.setStyle(3);
                toolBar.setBgAlpha(1.0f);
                toolBarShareView = new ComicToolBarShareView(context);
                String topicTxtStr = ResourcesUtils.getString(R.string.comic_detail_header_topic);
                toolBar.addItem(new KKToolBarItem(R.drawable.ic_comic_detail, topicTxtStr, headerClickListener));
                toolBar.setOnBackClickListener(this);
            }
        }

        toolBarView = viewAccess.findViewById(R.id.tool_bar);
        bottomView = viewAccess.findViewById(R.id.mEnComicInfiniteBottomView);
        backTopView = viewAccess.findViewById(R.id.back_top_view);
        // Release builds replace the old bottom tool bar view with the EnComicInfiniteBottomView.
        if (BuildExtKt.isReleaseBuild()) {
            toolBarView.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
        }

        recyclerView = viewAccess.findViewById(R.id.vertical_recycler_view);
        settingsStub = viewAccess.findViewById(R.id.settings_layout);
        settingImageView = viewAccess.findViewById(R.id.setting_img);
        commentEmitterView = viewAccess.findViewById(R.id.comment_edit);
        dropCardEntrance = viewAccess.findViewById(R.id.comicDropCardEntrance);

        featureAccess.getMvpActivity().registerBackPressListener(backPressedListener);
        recyclerView.setOnTouchListener(touchListener);

        registerScrollListener();
        slideBottomView = viewAccess.findViewById(R.id.slide_page_bottom_view);
        slideBottomView.setOnItemClickListener(this);
        bottomLoadLayout = viewAccess.findViewById(R.id.comicBottomLoad);
        initBottomRefresh();
        recyclerView.initScrollTag(ComicInfiniteActivity.instanceId);
    }

    /**
     * Same exit path as the toolbar topic item, with click tracking added for the view.
     */
    private void onDetailClick(View v) {
        exitComicPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Applies the status bar only while the activity is still valid, because it can run after the
     * activity has started to close.
     */
    private void updateStatusBar() {
        if (!Utility.isActivityInvalid(featureAccess.getMvpActivity())) {
            SimpleStatusBarUtil.applyStatusBar(featureAccess.getMvpActivity());
        }
    }

    /**
     * Sets up the bottom layout so it reacts to footer drags; auto load-more and pull load-more
     * are both disabled. The listener uses the drag percent to change the chrome and the hint.
     * Example: dragging at 0.5 enters full screen and shows the first hint, dragging at 2.1
     * switches to the second hint, releasing at 1.9 stops the loading state, and settling back at
     * 0 shows the bars again.
     */
    private void initBottomRefresh() {
        loadingBuilder = new KKLoadingBuilder.PageLoadingBuilder();
        CommonRefreshHeaderKt.enablePullRefresh(bottomLoadLayout, context, false)
                .enableAutoLoadMore(false)
                .enablePullLoadMore(false)
                .onMultiPurposeListener(new SimpleMultiPurposeListener() {
                    @Override
                    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                        if (Utility.isActivityInvalid(context)) return;
                        // Between 0.2 and 1 the footer is only being revealed, so the bars slide
                        // away and the spinner is hidden. At percents from 1 up to 2 while
                        // dragging, the hint is not changed.
                        if (isDragging && percent < 1f && percent > 0.2) {
                            startFullScreen();
                            bottomLoadLayout.updateFooterParam(loadingBuilder.setHintText("上滑查看更多").setShowLoading(false));
                        }
                        if (isDragging && percent >= 2) {
                            bottomLoadLayout.updateFooterParam(loadingBuilder.setHintText("松开查看更多"));
                        }
                        if (!isDragging && percent >= 1.8) {
                            bottomLoadLayout.stopRefreshingAndLoading();
                        }
                        if (!isDragging && percent == 0f) {
                            closeFullScreen();
                        }
                    }

                }).setFooterTriggerRate_2(0.75f).setFooterHeight_2(100f);
    }

    /**
     * Registers the same callback with both controllers, so whichever scroll mode is active
     * reports to this controller.
     */
    public void registerScrollListener() {
        featureAccess.findController(VerticalController.class).
                registerScrollListener(scrollCallback);
        featureAccess.findController(HorizontalController.class)
                .registerScrollListener(scrollCallback);
    }

    /**
     * A ViewStub can be inflated only once, so the field check makes sure that happens a single
     * time. The listener and the current flip state are applied only on that first inflation.
     */
    private ComicSettingsLayout ensureSettingsLayout() {
        if (settingsLayout == null) {
            settingsLayout = (ComicSettingsLayout) settingsStub.inflate();
            settingsLayout.setItemClickListener(settingsItemClickListener);
            settingsLayout.setFlipState(featureAccess.getDataProvider().getScrollMode());
        }
        return settingsLayout;
    }

    /**
     * Rebuilds the header item only once a comic detail has loaded, so a resume before loading
     * does nothing here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (dataProvider.getCurrentComicDetail() != null) {
            refreshHeaderItem();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the scroll callback through the dispatch controller, not through the two
        // controllers it was registered with.
        featureAccess.findDispatchController().unRegisterScrollListener(scrollCallback);
        if (briefCatalogController != null) {
            briefCatalogController.unregisterEventBus();
        }
    }

    /**
     * Entry point for the SHOW_COMMENT_ONLY, SHOW_DANMU_POS_EDIT and FULL_SCREEN events. Comics
     * that cannot be viewed never change mode.
     */
    public void setFullScreenMode(boolean inFullScreen) {
        if (!ComicUtil.isViewable(dataProvider.getCurrentComicDetail())) {
            return;
        }
        if (inFullScreen) {
            startFullScreen();
        } else {
            closeFullScreen();
        }
    }

    /**
     * Used when the current comic cannot be viewed. It stops both slides, reports full-screen mode
     * as off, hides the tool bar view, bottom bar and back-to-top button, and puts the top bar of
     * the active build back at rest so it stays visible.
     */
    private void hideControls() {
        if (fullScreenAnimator != null) {
            fullScreenAnimator.cancel();
        }
        if (exitFullScreenAnimator != null) {
            exitFullScreenAnimator.cancel();
        }
        isAnimating = false;
        UpdateDataEvent event = new UpdateDataEvent(DataChangedEvent.Type.FULL_SCREEN_MODE, context, false);
        event.post();
        toolBarView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        backTopView.setVisibility(View.GONE);
        if (BuildExtKt.isReleaseBuild()) {
            enToolBar.setTranslationY(0);
            enToolBar.setVisibility(View.VISIBLE);
        } else {
            toolBar.setTranslationY(0);
            toolBar.showToolBar();
        }

    }

    /**
     * Property name for ObjectAnimator, which resolves it to the views' setTranslationY.
     */
    private String translationProperty = "TranslationY";

    /**
     * Returns at once when it is blocked, when the pay layer is showing, when the comic cannot be
     * viewed, when the page is already full screen or when an animation is in progress. Otherwise
     * it slides the top bar up by its own height and the bottom bar down by its own height over
     * 300 ms. Example: a 56px enToolBar ends at -56.
     */
    public void startFullScreen() {

        if (isFullScreenBlocked) {
            return;
        }
        if (isPayLayerShowing) {
            return;
        }
        if (!ComicUtil.isViewable(dataProvider.getCurrentComicDetail())) {
            return;
        }
        // This check keeps repeated scroll callbacks from restarting a slide that is already
        // running or already finished.
        if (dataProvider.isFullScreenMode() || isAnimating) {
            return;
        }
        if (fullScreenAnimator != null) {
            fullScreenAnimator.cancel();
        }
        fullScreenAnimator = new AnimatorSet();
        fullScreenAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            // After the slide, the bars are set to GONE and their translation is reset to 0, so
            // closeFullScreen can set its own starting offsets. Only then is full-screen mode
            // posted as true.
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                if (BuildExtKt.isReleaseBuild()) {
                    enToolBar.setVisibility(View.GONE);
                    enToolBar.setTranslationY(0);
                    bottomView.setVisibility(View.GONE);
                    bottomView.setTranslationY(0);
                    backTopView.setVisibility(View.GONE);

                } else {
                    toolBar.hideToolBar();
                    toolBar.setTranslationY(0);
                    toolBarView.setVisibility(View.GONE);
                    toolBarView.setTranslationY(0);
                }
                UpdateDataEvent event = new UpdateDataEvent(DataChangedEvent.Type.FULL_SCREEN_MODE, context, true);
                event.post();
            }
        });

        if (BuildExtKt.isReleaseBuild()) {
            ObjectAnimator enToolBarAnimator = ObjectAnimator.ofFloat(enToolBar, translationProperty, -enToolBar.getHeight());
            ObjectAnimator bottomViewAnimator = ObjectAnimator.ofFloat(bottomView, translationProperty, bottomView.getHeight());
            fullScreenAnimator.setDuration(300).playTogether(enToolBarAnimator, bottomViewAnimator);
        } else {
            ObjectAnimator toolBarViewAnimator = ObjectAnimator.ofFloat(toolBarView, translationProperty, toolBarView.getHeight());
            ObjectAnimator toolBarAnimator = ObjectAnimator.ofFloat(toolBar, translationProperty, -toolBar.getHeight());
            fullScreenAnimator.setDuration(300).playTogether(toolBarAnimator, toolBarViewAnimator);
        }

        // The status bar is hidden at the start of the slide, not when it ends.
        if (BuildExtKt.isReleaseBuild()) {
            StatusBarUtil.hideStatusBar((Context) featureAccess.getMvpActivity());
        }
        fullScreenAnimator.start();
        // A keyboard left open by the comment editor would cover the full-screen page, so it is
        // closed here.
        commentEmitterView.hideKeyboard();
    }

    /**
     * Mirrors startFullScreen. It moves the bars to their hidden offsets, makes them visible, and
     * animates them to 0 over 300 ms. When the slide ends it posts full-screen mode as false.
     */
    public void closeFullScreen() {
        if (isPayLayerShowing) {
            return;
        }
        if (!ComicUtil.isViewable(dataProvider.getCurrentComicDetail())) {
            return;
        }
        // Continues only when forceClose is set, or when the page is in full-screen mode with no
        // animation running. Example: in full screen with the exit slide still running, a second
        // call returns here.
        if (!(forceClose || (dataProvider.isFullScreenMode() && !isAnimating))) {
            return;
        }
        if (exitFullScreenAnimator != null) {
            exitFullScreenAnimator.cancel();
        }
        // The starting offsets match where startFullScreen sent the bars, so they slide in from
        // the edges rather than jumping into place.
        if (BuildExtKt.isReleaseBuild()) {
            enToolBar.setTranslationY(-enToolBar.getHeight());
            enToolBar.setVisibility(View.VISIBLE);
            bottomView.setTranslationY(bottomView.getHeight());
            bottomView.setVisibility(View.VISIBLE);
            backTopView.setVisibility(View.GONE);
        } else {
            toolBar.setTranslationY(-toolBar.getHeight());
            toolBar.showToolBar();
            toolBarView.setTranslationY(toolBarView.getHeight());
            toolBarView.setVisibility(View.VISIBLE);
        }

        // All four animators are built, but only the pair for the active build is played below.
        ObjectAnimator toolBarAnimator = ObjectAnimator.ofFloat(toolBar, translationProperty, 0);
        ObjectAnimator enToolBarAnimator = ObjectAnimator.ofFloat(enToolBar,translationProperty, 0);
        ObjectAnimator toolBarViewAnimator = ObjectAnimator.ofFloat(toolBarView, translationProperty, 0);
        ObjectAnimator bottomViewAnimator = ObjectAnimator.ofFloat(bottomView, translationProperty, 0);
        exitFullScreenAnimator = new AnimatorSet();
        exitFullScreenAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                UpdateDataEvent event = new UpdateDataEvent(DataChangedEvent.Type.FULL_SCREEN_MODE, context, false);
                event.post();
            }
        });

        if (BuildExtKt.isReleaseBuild()) {
            exitFullScreenAnimator.setDuration(300).playTogether(enToolBarAnimator, bottomViewAnimator);
        } else {
            exitFullScreenAnimator.setDuration(300).playTogether(toolBarAnimator, toolBarViewAnimator);
        }
        if (BuildExtKt.isReleaseBuild()) {
            // In release builds the status bar style is restored when the slide starts.
            SimpleStatusBarUtil.applyStatusBar(featureAccess.getMvpActivity());
        }
        exitFullScreenAnimator.start();
    }

    /**
     * Events posted from another page's context are ignored, so several reader pages can share the
     * bus without affecting each other.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionEvent(ActionEvent event) {
        if (!event.isFrom(context)) {
            return;
        }
        switch (event.getAction()) {
            case SHOW_CATALOGUE:
                setCatalogVisible(Utility.isTrue((Boolean) event.getData()));
                break;
            case SHOW_COMMENT_ONLY:
                setFullScreenMode((Boolean) event.getData());
                break;
            // Entering danmu position editing also closes the comment editor and the horizontal
            // slide panel.
            case SHOW_DANMU_POS_EDIT: {
                boolean fullScreenMode = (Boolean) event.getData();
                setFullScreenMode(fullScreenMode);
                if (fullScreenMode) {
                    commentEmitterView.closeEdit();
                    hideSlidePanel();
                }
                break;
            }
            case FULL_SCREEN:
                setFullScreenMode((Boolean) event.getData());
                break;
            // updateScrollMode runs first, so the sheet shows the vertical-only tip or the current
            // flip state before showFloatWindow is called. The local variable hides the field of
            // the same name.
            case SHOW_SETTINGS: {
                updateScrollMode(dataProvider.getCurrentComicDetail());
                ComicSettingsLayout settingsLayout = ensureSettingsLayout();
                if (settingsLayout != null) {
                    settingsLayout.showFloatWindow();
                }
                break;
            }
            case CURRENT_COMIC_END:
                handleCurrentComicEnd(event);
                break;

        }
    }

    /**
     * Events for another comic are only logged. For the current comic the pay-layer flag is
     * updated before the detail lookup, so it changes even when the detail is missing. Titles are
     * then refreshed, and a comic that cannot be viewed has its controls hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePayLayerShowEvent(ComicPayLayerShowingEvent event) {
        if (event.getComicId() != dataProvider.getCurrentComicId()) {
            LogUtil.log(logTag, "justHideBelowControl failed, cause different comic!");
            return;
        }
        isPayLayerShowing = event.isShowing();
        ComicDetailResponse detailResponse = dataProvider.getComicDetail(event.getComicId());
        if (detailResponse == null) {
            return;
        }
        titleView.setText(detailResponse.getTitle());
        toolBar.setTitleText(detailResponse.getTitle());
        if (!detailResponse.isCanView()) {
            hideControls();
        }
    }

    private void setCatalogVisible(boolean visible) {
        updateCatalog(visible);
    }

    /**
     * Release builds use the EnBriefCatalogController, which shifts the recycler view left by the
     * catalog width on show and back to 0 on hide, each over 300 ms. Other builds use a
     * BriefCatalogController that does not move the list.
     */
    private void updateCatalog(boolean visible) {
        if (BuildExtKt.isReleaseBuild()) {
            AccompanyingAnimation accompanyingAnimation = new AccompanyingAnimation() {
                @Override
                public Animator createShowAnimator() {
                    ObjectAnimator recyclerViewAnimator = ObjectAnimator.ofFloat(recyclerView, "TranslationX", -(float) ResourcesUtils.getDimensionPixelSize(R.dimen.catalog_width));
                    recyclerViewAnimator.setDuration(300);
                    return recyclerViewAnimator;
                }

                @Override
                public Animator createHideAnimator() {
                    ObjectAnimator recyclerViewAnimator = ObjectAnimator.ofFloat(recyclerView, "TranslationX", 0f);
                    recyclerViewAnimator.setDuration(300);
                    return recyclerViewAnimator;
                }
            };
            if (enBriefCatalogController == null) {
                enBriefCatalogController = featureAccess.findController(EnBriefCatalogController.class);
                // Every catalog click updates the launch source. If the comic's detail is cached,
                // the list jumps to it and CATALOG_COMIC_SKIP is posted; otherwise only
                // CATALOG_COMIC is posted with the id.
                enBriefCatalogController.setCatalogItemClickListener(new ICatalogItemClickListener() {
                    @Override
                    public void onItemClick(long comicId) {
                        ComicInfiniteData infiniteData = dataProvider.getCachedData(comicId);
                        LaunchComicFromData launchComicFromObject = dataProvider.getLaunchFrom();
                        launchComicFromObject.setComicId(comicId);
                        launchComicFromObject.setFrom(LaunchComicFromData.LaunchComicFrom.COMIC_BOTTOM_BRIEF_CATALOG);
                        ComicDetailResponse response = infiniteData != null ? infiniteData.getComicDetail() : null;
                        if (response != null) {
                            featureAccess.findDispatchController().skipTargetPosition(response.getComicId(), SkipToParams.create(response.getComicId(), 0, 2));
                            ActionEvent actionEvent = new ActionEvent(ActionEvent.Action.CATALOG_COMIC_SKIP, context, response.getComicId());
                            actionEvent.post();
                        } else {
                            ActionEvent actionEvent = new ActionEvent(ActionEvent.Action.CATALOG_COMIC, context, comicId);
                            actionEvent.post();
                        }
                    }
                });
                enBriefCatalogController.setCatalogStatusChangeListener(new ICatalogStatusChangeListener() {
                    @Override
                    public void onStatusChanged(int status) {
                        if (status == 1) {
                            closeFullScreen();
                        }
                    }
                });
                enBriefCatalogController.setAccompanyingAnimation(accompanyingAnimation);
            }
            // Before the catalog is shown, the page goes full screen and the catalog is given the
            // current comic, its read progress and the topic id.
            if (visible) {
                startFullScreen();
                enBriefCatalogController.setCurrentComicId(dataProvider.getCurrentComicId());
                enBriefCatalogController.setMaxReadRate(ComicUtil.getReadProgress(dataProvider.getCurrentComicDetail(), dataProvider.getCurrentPosition()));
                enBriefCatalogController.initData(dataProvider.getTopicId(), "ComicPage");
                enBriefCatalogController.show();
            } else {
                enBriefCatalogController.dismiss();
            }
        } else {
            // Unlike the release branch, this catalog installs no status listener and never
            // changes full-screen mode.
            if (briefCatalogController == null) {
                briefCatalogController = new BriefCatalogController(featureAccess.getMvpActivity(), 2);
                briefCatalogController.setItemClickListener(new com.cyvetec.comic.briefcatalog.ICatalogItemClickListener() {
                    @Override
                    public void onCatalogItemClick(long comicId) {
                        ComicInfiniteData infiniteData = dataProvider.getCachedData(comicId);
                        LaunchComicFromData launchComicFromObject = dataProvider.getLaunchFrom();
                        launchComicFromObject.setComicId(comicId);
                        launchComicFromObject.setFrom(LaunchComicFromData.LaunchComicFrom.COMIC_BOTTOM_BRIEF_CATALOG);
                        ComicDetailResponse response = infiniteData != null ? infiniteData.getComicDetail() : null;
                        if (response != null) {
                            featureAccess.findDispatchController().skipTargetPosition(response.getComicId(), SkipToParams.create(response.getComicId(), 0, 2));
                            ActionEvent actionEvent = new ActionEvent(ActionEvent.Action.CATALOG_COMIC_SKIP, context, response.getComicId());
                            actionEvent.post();
                        } else {
                            ActionEvent actionEvent = new ActionEvent(ActionEvent.Action.CATALOG_COMIC, context, comicId);
                            actionEvent.post();
                        }
                    }
                });
            }
            if (visible) {
                briefCatalogController.setCurrentComicId(dataProvider.getCurrentComicId());
                briefCatalogController.setMaxReadRate(ComicUtil.getReadProgress(dataProvider.getCurrentComicDetail(), dataProvider.getCurrentPosition()));
                briefCatalogController.setTopicAndTrigger(dataProvider.getTopicId(), "ComicPage");
                briefCatalogController.showCatalog();
            } else {
                briefCatalogController.hideCatalog();
            }
        }
    }


    /**
     * Does nothing when no HorizontalController is registered.
     */
    private void hideSlidePanel() {
        HorizontalController horizontalController = featureAccess.findController(HorizontalController.class);
        if (horizontalController != null) {
            horizontalController.hideSlideFragment();
        }
    }

    /**
     * Ignores events once the page is finishing. For CURRENT_COMIC, the catalogs are updated and
     * the delay flag is cleared before the detail null check, so they follow the new comic even
     * while its detail is still missing.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(DataChangedEvent event) {
        if (isFinishing()) {
            return;
        }
        switch (event.getType()) {
            case AUTO_READ_DATA_EMPTY:
                boolean fromTop = (boolean) event.getData();
                // Only an empty auto-read result from the top brings the bars back.
                if (fromTop) {
                    closeFullScreen();
                }
                break;
            case CURRENT_COMIC: {
                if (briefCatalogController != null) {
                    briefCatalogController.setCurrentComicId(dataProvider.getCurrentComicId());
                }
                if (enBriefCatalogController != null) {
                    enBriefCatalogController.setCurrentComicId(dataProvider.getCurrentComicId());
                }
                clearDelayFlag();
                ComicDetailResponse detailResponse = dataProvider.getCurrentComicDetail();
                if (detailResponse == null) {
                    return;
                }
                titleView.setText(detailResponse.getTitle());
                if (toolBar != null) {
                    toolBar.setTitleText(detailResponse.getTitle());
                }

                // A comic that cannot be viewed keeps only its top bar, through hideControls.
                if (!detailResponse.isCanView()) {
                    hideControls();
                }
                if (!detailResponse.isFromCache()) {
                    initShareAwardButton(String.valueOf(detailResponse.getComicId()));
                }
                break;
            }
            case SHOW_COMIC_FIRST_OPEN:
                long comicId = (long) event.getData();
                if (comicId != dataProvider.getCurrentComicId()) {
                    return;
                }
                break;
            case PAGE_MODE:
                updateSlidePanel(event.getData());
                break;
            // Full-screen changes repaint the titles from the current detail; the detail is not
            // checked for viewability here.
            case FULL_SCREEN_MODE: {
                ComicDetailResponse detailResponse = dataProvider.getCurrentComicDetail();
                if (detailResponse == null) {
                    return;
                }
                titleView.setText(detailResponse.getTitle());
                toolBar.setTitleText(detailResponse.getTitle());
                break;
            }
        }
    }

    private void clearDelayFlag() {
        isDelayScheduled = false;
    }

    /**
     * A missing detail, or a comic type that maps to PageScrollMode.Vertical, shows the
     * vertical-only tip. Any other type shows the data provider's current scroll mode.
     */
    private void updateScrollMode(ComicDetailResponse response) {
        if (response == null) {
            ensureSettingsLayout().showVerticalOnlyTip();
            return;
        }
        PageScrollMode mode = PageScrollMode.of(response.getComicType());
        if (mode == PageScrollMode.Vertical) {
            ensureSettingsLayout().showVerticalOnlyTip();
        } else {
            ensureSettingsLayout().setFlipState(featureAccess.getDataProvider().getScrollMode());
        }
    }

    /**
     * Both back buttons go through the activity's onBackPressed, so the settings listener and the
     * catalogs get a chance to consume the press first. The tracking calls run for every clicked
     * view.
     */
    @Override
    public void onClick(View v) {
        TrackAspect.updateLastVisibleTrackContext(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_back || viewId == R.id.mIVReturn) {
            featureAccess.getMvpActivity().onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        TrackAspect.trackViewClick(v);
    }

    /**
     * Any mode that ComicUtil.isOrderOne rejects hides both the slide bottom bar and the
     * horizontal slide fragment.
     */
    private void updateSlidePanel(Object patchData) {
        if (!ComicUtil.isOrderOne((PageScrollMode) patchData)) {
            slideBottomView.setVisibility(View.GONE);
            HorizontalController controller = featureAccess.findController(HorizontalController.class);
            controller.hideSlideFragment();
        }
    }

    @Override
    public void onArrowTextClick() {
        HorizontalController controller = featureAccess.findController(HorizontalController.class);
        controller.showSlideFragment();
    }

    /**
     * Posts a LikeComicEvent carrying the current liked state before calling ComicUtil.likeComic.
     * The tracking label is "Cancel" when the comic is already liked and "Add" when it is not.
     */
    @Override
    public void onLikeClick() {
        ComicDetailResponse response = dataProvider.getCurrentComicDetail();
        if (response == null) {
            return;
        }
        LikeComicEvent likeComicEvent = new LikeComicEvent(response.getComicId(), response.is_liked());
        likeComicEvent.post();
        if (BuildConfigServiceUtil.isEnabled()) {
            BuildConfigServiceUtil.getAbroadTrackService().trackViewEvent(slideBottomView.getLikeTextView() , "ComicPage",
                    response.is_liked() ? "Cancel" : "Add", response.getTopicId(), "LikeClick");
        }
        ComicUtil.likeComic(slideBottomView.getLikeTextView(), response, true);
    }

    /**
     * The event data is a boolean. True shows the end bar, but only for viewable comics; false
     * always hides it.
     */
    private void handleCurrentComicEnd(ActionEvent event) {
        boolean comicEnd = (boolean) event.getData();
        if (comicEnd) {
            if (!ComicUtil.isViewable(dataProvider.getCurrentComicDetail())) {
                return;
            }
            showSlideBottomView();
        } else {
            hideSlideBottomView();
        }
    }

    /**
     * The bar is bound to the current detail before any early return, so its content is refreshed
     * even when it is already visible or the comic is on the shelf. It then slides up from the
     * screen height to 0 over 500 ms. Example: on a 2000px screen it starts 2000px below its
     * place.
     */
    private void showSlideBottomView() {
        slideBottomView.bindData(featureAccess.getDataProvider().getCurrentComicDetail());
        if (featureAccess.getDataProvider().getCurrentComicDetail() == null || featureAccess.getDataProvider().getCurrentComicDetail().isShelf()) {
            return;
        }
        if (slideBottomView != null && slideBottomView.getVisibility() == View.VISIBLE) {
            return;
        }
        // Any running slide in either direction is cancelled first, so the two animators never
        // drive translationY at the same time.
        if (slideInAnimator != null && slideInAnimator.isRunning()) {
            slideInAnimator.cancel();
        }
        if (slideOutAnimator != null && slideOutAnimator.isRunning()) {
            slideOutAnimator.cancel();
        }
        if (slideBottomView != null) {
            slideBottomView.setVisibility(View.VISIBLE);
        }
        if (slideInAnimator == null) {
            slideInAnimator = ObjectAnimator.ofFloat(slideBottomView, "translationY", BaseClient.getScreenHeight(), 0);
            slideInAnimator.setDuration(500);
        }
        slideInAnimator.start();
    }

    /**
     * Cancels any running slide, then moves the bar from 0 down to the screen height over 500 ms.
     * The end listener sets it to GONE, so showSlideBottomView's visibility check sees it as
     * hidden.
     */
    private void hideSlideBottomView() {
        if (slideInAnimator != null && slideInAnimator.isRunning()) {
            slideInAnimator.cancel();
        }
        if (slideOutAnimator != null && slideOutAnimator.isRunning()) {
            slideOutAnimator.cancel();
        }
        if (slideOutAnimator == null) {
            slideOutAnimator = ObjectAnimator.ofFloat(slideBottomView, "translationY", 0, BaseClient.getScreenHeight());
            slideOutAnimator.setDuration(500);
            slideOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    slideBottomView.setVisibility(View.GONE);
                }
            });
        }
        slideOutAnimator.start();
    }

    /**
     * Schedules at most one check for the current comic, and only when the guide has not been
     * shown, the pay layer is hidden and the comic is viewable. The delay is 3000 ms, or 3300 ms
     * while full screen or animating, which adds the length of the 300 ms bar slide.
     */
    private void scheduleCommentEditCheck() {
        if (dataProvider.isCommentGuideShown()) {
            return;
        }
        if (isDelayScheduled) {
            return;
        }
        if (isPayLayerShowing) {
            return;
        }
        if (!ComicUtil.isViewable(dataProvider.getCurrentComicDetail())) {
            return;
        }
        isDelayScheduled = true;
        int delay = 3000;
        if (dataProvider.isFullScreenMode() || isAnimating) {
            delay = 3300;
        }
        LogUtil.log(logTag, "   delay = " + delay);
        // When the runnable fires, the guide is shown only if the bars are visible, no comment
        // input is active, no slide is running and the comment view reports style 2. Marking it as
        // shown in the data provider keeps later checks from scheduling it again.
        ThreadPoolUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                isDelayScheduled = false;
                LogUtil.log(logTag, "   run ");
                if (isFinishing()) {
                    return;
                }
                LogUtil.log(logTag, "   dataProvider " + dataProvider.isFullScreenMode() + "  " + isAnimating);
                LogUtil.log(logTag, new StringBuilder().append("   mEditCommentView  getCurrStyleInfo ").append(commentEmitterView.getCurrStyleInfo() == null || commentEmitterView.getCurrStyleInfo().getStyle() != 2).toString());
                if (dataProvider.isFullScreenMode()
                        || commentEmitterView.isInputActive()
                        || isAnimating
                        || commentEmitterView.getCurrStyleInfo() == null
                        || commentEmitterView.getCurrStyleInfo().getStyle() != 2) {
                    return;
                }
                dataProvider.setCommentGuideShown(true);
                commentEmitterView.showCommentGuide();
            }
        }, delay);
    }

    /**
     * Builds an update item for the current comic with position 103 and the need-update flag set,
     * swaps it into the adapter's list with ComicUtil.replaceItem, and sets the list again. Both
     * the dispatch controller and its adapter may be absent.
     */
    private void refreshHeaderItem() {
        initToolBarShare();
        ViewItemData updateData = new ViewItemData<>(dataProvider.getCurrentComicId());
        updateData.setPosition(103);
        updateData.setNeedUpdate(true);
        if (featureAccess.findDispatchController() != null) {
            BaseComicInfiniteAdapter adapter = featureAccess.findDispatchController().getAdapter();
            if (adapter != null) {
                adapter.setData(ComicUtil.replaceItem(updateData, adapter.getDataList()));
            }
        }
    }

    private void initToolBarShare() {
        if (toolBarShareView == null) {
            return;
        }

    }

    public void initShareAwardButton(String comicId) {

    }

    /**
     * A catalog consumes the back press before the superclass handles it. The brief catalog is
     * hidden when isCatalogEmpty reports true, and the release catalog is dismissed while it is
     * showing.
     */
    @Override
    public boolean onBackPressed() {
        if (briefCatalogController != null && briefCatalogController.isCatalogEmpty()) {
            briefCatalogController.hideCatalog();
            return true;
        }
        if (enBriefCatalogController != null && enBriefCatalogController.isViewShowing()) {
            enBriefCatalogController.dismiss();
            return true;
        }
        return super.onBackPressed();
    }
}
