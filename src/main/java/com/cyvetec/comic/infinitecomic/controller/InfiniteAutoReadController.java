/*
 * Drives automatic scrolling in the vertical comic reader. It shows or hides a floating button,
 * gives the auto-read helper the current comic's frame data, and starts or stops the helper as
 * reader state changes. Deferred starts go through a delayed handler message 1005, which re-checks
 * every blocking condition when it fires. Stops go through message 1006, sent at once, so both
 * paths run in order on the handler's queue. The layout manager proxy, created in the first
 * onStart, holds item heights and the comic start position; adapter changes and comic switches
 * keep these current. When the helper finishes, the list is eased so the current comic's item
 * rises toward mid-screen.
 */
package com.cyvetec.comic.infinitecomic.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.auto.AutoReadUtil;
import com.cyvetec.auto.AutoScrollRecyclerView;
import com.cyvetec.auto.KKAutoListener;
import com.cyvetec.auto.KKAutoReadHelper;
import com.cyvetec.auto.KKAutoType;
import com.cyvetec.auto.animation.EaseInOutQuadInterpolator;
import com.cyvetec.auto.data.Automatic;
import com.cyvetec.auto.data.KKAutoReadFrame;
import com.cyvetec.auto.view.layoutmanager.AutoLayoutManagerProxyA;
import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.comicdetails.model.PageScrollMode;
import com.cyvetec.comic.comicdetails.view.ComicArea;
import com.cyvetec.comic.infinitecomic.ComicUtil;
import com.cyvetec.comic.infinitecomic.event.ActionEvent;
import com.cyvetec.comic.infinitecomic.event.DataChangedEvent;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;
import com.cyvetec.comic.infinitecomic.scroll.InfiniteScrollCallBackImpl;
import com.cyvetec.comic.infinitecomic.scroll.ScrollInfo;
import com.cyvetec.comic.infinitecomic.view.adapter.BaseComicInfiniteAdapter;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.comic.ui.view.SpeedyStaggeredGridLayoutManager;
import com.cyvetec.comment.ComicDetailResponseManager;
import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.base.utils.NoLeakHandler;
import com.cyvetec.library.base.utils.NoLeakHandlerInterface;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.base.utils.ScreenUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.libraryrecycler.RecyclerViewUtils;
import com.cyvetec.utils.BaseClient;
import com.cyvetec.utils.BizPreferenceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

import kotlin.Pair;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自动滚动区控制类<br>
 *
 * @see DataChangedEvent.Type#AUTO_READ_DATA_EMPTY
 */

public class InfiniteAutoReadController extends BaseComicDetailController implements View.OnClickListener, NoLeakHandlerInterface {
    /**
     * 首次进入的状态，false没有进入过，true进入过
     */
    private boolean hasStarted = false;
    /**
     * 窗口焦点状态，false没有焦点，true有焦点
     */
    private boolean autoReadEnabled = false;
    /**
     * 半屏高度
     */
    private final int screenHalfHeight = ScreenUtils.getScreenHeight() / 2;

    /**
     * Kept so the same focus listener can be removed from its view tree observer in onDestroy.
     */
    private View decorView;
    private AutoScrollRecyclerView scrollRecyclerView;
    private LinearLayout autoReadButtonContainer;

    /**
     * Created only in the first onStart, so it is still null between onCreate and that call;
     * updateComicStart and clearCache check for this.
     */
    private AutoLayoutManagerProxyA layoutManagerProxy;
    /**
     * Built once in onCreate together with handler, so wherever the helper is non-null the handler
     * is too.
     */
    private KKAutoReadHelper autoReadHelper;
    /**
     * Carries message 1005 (delayed start attempt, with a Boolean full-screen flag in obj) and
     * message 1006 (stop the helper).
     */
    private NoLeakHandler handler;

    /**
     * Set by refreshAutoReadData when the current comic has no automatic data; while true,
     * scheduling, the button and ad handling are all disabled.
     */
    private boolean autoReadDataEmpty;
    private boolean suspended;
    /**
     * Mirrors the SHOW_DANMU_POST action; canAutoRead refuses to start while it is true.
     */
    private boolean danmuPosting;

    /**
     * Index into speedMap; read from preferences when the helper is built and replaced by
     * configSpeedChange.
     */
    private int speedLevel;
    /**
     * Maps speed levels 0 to 7 to helper speed factors from 0.4 to 3.0.
     */
    private final Map<Integer, Float> speedMap = new HashMap<>();
    /**
     * Ad slot index saved by saveInsertComicInnerAdIndex, relative to the comic start position,
     * and later used by insertInnerAd.
     */
    private int innerAdIndex;
    /**
     * URLs of images whose last load failed. Entries are added on IMAGE_LOAD_FAILED and removed on
     * IMAGE_LOAD_SUCCESS, and hasFailedImageVisible checks them before a start.
     */
    private final Set<String> failedImageKeys = new HashSet<>();
    /**
     * Last absolute value applied by scrollByAnimatedValue. It is shared by the three scroll
     * animations, each of which resets it to 0 before starting.
     */
    private int lastAnimatedScrollValue;

    public InfiniteAutoReadController(Context context) {
        super(context);
    }

    /**
     * Held in a field so that onDestroy removes the same listener instance that onCreate added.
     */
    private final ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener =
            this::onFocusChanged;

    /**
     * On focus gain, re-applies the saved auto-read switch, which may schedule a start; on focus
     * loss, cancels pending starts and stops the helper.
     */
    private void onFocusChanged(boolean hasFocus) {
        autoReadEnabled = hasFocus;
        if (hasFocus) {
            handleAutoReadOpen(BizPreferenceUtils.isAutoReadOpen(false));
        } else {
            cancelAutoRead();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The window's decor view is used because window focus listeners are registered on a view
        // tree observer.
        decorView = featureAccess.getMvpActivity().getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
        scrollRecyclerView = viewAccess.findViewById(R.id.vertical_recycler_view);
        if (LogUtils.debugEnabled) {
            scrollRecyclerView.setDebugDecorationEnabled(BizPreferenceUtils.isAutoReadDebugOn());
        }
        // The floating button lives in a ViewStub, so it is inflated here once before its
        // container can be looked up.
        View viewStubFloatButton =
                ((ViewStub) viewAccess.findViewById(R.id.auto_read_float_btn))
                        .inflate();
        autoReadButtonContainer = viewStubFloatButton.findViewById(R.id.btn_auto_read);
        autoReadButtonContainer.setOnClickListener(this);
        // 注册滚动监听
        registerScrollCallback();
        // Must run before initAutoReadHelper, because the builder reads speedMap.get(speedLevel)
        // for its initial speed.
        initSpeedMap();
        initAutoReadHelper();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 首次进入没有监听的话再初始化
        if (!hasStarted) {
            // Deferred to onStart and guarded by hasStarted so the proxy is installed on the
            // layout manager only once across restarts.
            initLayoutManagerProxy();
            hasStarted = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the saved switch on every resume, so a start is rescheduled after onPause
        // cancelled it.
        handleAutoReadOpen(BizPreferenceUtils.isAutoReadOpen(false));
    }

    /**
     * 注册自动滚动adapter监听器
     */
    public void registerAutoReadAdapterObserver(BaseComicInfiniteAdapter comicInfiniteAdapter) {
        // Must be called for the proxy's height cache and comic start to follow adapter inserts,
        // removals and changes; onDestroy unregisters it only in vertical mode.
        comicInfiniteAdapter.registerAdapterDataObserver(adapterDataObserver);
    }

    /**
     * 根据自动滚动开关状态更新UI显示及行为
     */
    public void handleAutoReadOpen(boolean autoReadOpen) {
        // Outside vertical page mode, or without automatic data, the button is hidden and any
        // running or pending auto-read is stopped regardless of the switch.
        boolean isVerticalPageMode =
                featureAccess.getDataProvider().getScrollMode() == PageScrollMode.Vertical;
        if (!isVerticalPageMode || autoReadDataEmpty) {
            autoReadButtonContainer.setVisibility(View.GONE);
            cancelAutoRead();
            return;
        }
        autoReadButtonContainer.setVisibility(autoReadOpen ? View.VISIBLE : View.GONE);
        if (autoReadOpen) {
            // Passes true, so the delayed start also switches the reader into full-screen mode
            // when it fires.
            scheduleAutoRead(true);
        } else {
            cancelAutoRead();
        }
    }

    /**
     * 滚动速度改变
     */
    public void configSpeedChange(int level) {
        // Re-selecting the current level does nothing, which avoids a needless stop.
        if (speedLevel == level) {
            return;
        }
        speedLevel = level;
        if (autoReadHelper != null) {
            // 先移除,切换速度的时候不要重新复位任务
            handler.removeMessages(1005);
            handler.removeMessages(1006);
            autoReadHelper.stop();
            autoReadHelper.setSpeed(speedMap.get(level));
            if (!scrollRecyclerView.isScaled()) {
                autoReadHelper.keepScreenOn();
            }
        }
    }

    /**
     * 初始化布局代理
     */
    private void initLayoutManagerProxy() {
        // The cast assumes the vertical list always uses SpeedyStaggeredGridLayoutManager; the
        // proxy object is created even if no layout manager is set yet.
        SpeedyStaggeredGridLayoutManager layoutManager =
                (SpeedyStaggeredGridLayoutManager) scrollRecyclerView.getLayoutManager();
        layoutManagerProxy = new AutoLayoutManagerProxyA();
        if (layoutManager != null) {
            layoutManager.setLayoutProxy(layoutManagerProxy);
        }
    }

    /**
     * 注册滚动回调
     */
    private void registerScrollCallback() {
        // Scroll events from the vertical controller reach scrollCallback, which cancels auto-read
        // on some user drags.
        VerticalController verticalController = featureAccess
                .findController(VerticalController.class);
        verticalController.registerScrollListener(scrollCallback);
    }

    /**
     * 初始化滚动速度
     */
    private void initSpeedMap() {
        speedMap.put(0, 0.4F);
        speedMap.put(1, 0.6F);
        speedMap.put(2, 0.8F);
        speedMap.put(3, 1.0F);
        speedMap.put(4, 1.5F);
        speedMap.put(5, 2.0F);
        speedMap.put(6, 2.5F);
        speedMap.put(7, 3.0F);
    }

    /**
     * 初始化自动滚动helper
     */
    private void initAutoReadHelper() {
        if (autoReadHelper == null) {
            speedLevel = BizPreferenceUtils.getAutoReadSpeedStep();
            // The helper is registered as a lifecycle observer of the activity so it follows
            // activity state; its finish callback triggers autoScrollToComic.
            autoReadHelper = new KKAutoReadHelper.Builder(featureAccess.getMvpActivity())
                    .setType(KKAutoType.AUTO_READ)
                    .setView(scrollRecyclerView)
                    .setSpeed(speedMap.get(speedLevel))
                    .setListener(new KKAutoListener() {
                        @Override
                        public void onAutoReadFinished() {
                            if (LogUtils.debugEnabled) {
                                // The toast appears only in debug builds, to show that the helper
                                // reported completion.
                                UIUtil.showToast(ResourcesUtils.getString(R.string.InfiniteAutoReadController_res_id_99_1641981013));
                            }
                            autoScrollToComic();
                        }
                        @Override
                        public void onAutoReadStopped() {

                        }
                    })
                    .build();
            featureAccess.getMvpActivity().getLifecycle().addObserver(autoReadHelper);
            handler = new NoLeakHandler(this);
        }
    }

    /**
     * 滚动到当前一话所在位置<br>
     * 滚动动效：先加速后减速
     */
    private void autoScrollToComic() {
        RecyclerView.LayoutManager layoutManager = scrollRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int lastVisiblePosition =
                RecyclerViewUtils.findLastVisibleItemPosition(layoutManager);
        int comicPosition = findComicPosition();
        // A negative position means the comic id is invalid, the list is empty, or the item was
        // not found, so nothing scrolls.
        if (comicPosition < 0) {
            return;
        }
        // 一话区不在屏幕下方
        if (comicPosition <= lastVisiblePosition) {
            scrollToPosition(layoutManager, comicPosition);
        } else {
            int comicStartSumHeight = layoutManagerProxy.getSumHeight(comicPosition);
            int screenHalfHeight = this.screenHalfHeight;
            // A reported height under half the screen would give a negative distance, so that case
            // is skipped.
            if (comicStartSumHeight < screenHalfHeight) {
                return;
            }
            int scrollToTopDistance = comicStartSumHeight - screenHalfHeight;
            // The animator yields absolute values from 0 to the distance; scrollByAnimatedValue
            // turns them into per-frame deltas.
            ValueAnimator animator = ValueAnimator.ofInt(0, scrollToTopDistance);
            animator.setDuration(1000L);
            animator.setInterpolator(new EaseInOutQuadInterpolator());
            lastAnimatedScrollValue = 0;
            animator.addUpdateListener(this::onScrollToComicUpdate);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the long scroll the layout may have changed, so scrollToHalfScreen
                    // re-measures instead of trusting the first estimate.
                    scrollToHalfScreen();
                }
            });
            animator.start();
        }
    }

    /**
     * Updates the debug overlay range before applying the scroll step.
     */
    private void onScrollToComicUpdate(ValueAnimator valueAnimator) {
        scrollRecyclerView.updateDebugRange(0, (int) valueAnimator.getAnimatedValue());
        scrollByAnimatedValue(valueAnimator);
    }

    /**
     * Scrolls by the difference from the previous frame, so the total equals the final animated
     * value. For example, values 0, 30 and 75 scroll by 30 and then 45.
     */
    private void scrollByAnimatedValue(ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        scrollRecyclerView.scrollBy(0, value - lastAnimatedScrollValue);
        lastAnimatedScrollValue = value;
    }

    /**
     * Builds a probe item from the current comic id, tagged with position 104 and comic-id
     * matching, and lets ComicUtil.indexOfItem locate it. It returns -1 when there is nothing to
     * search.
     */
    private int findComicPosition() {
        long comicId = dataProvider.getComicId();
        if (!ComicUtil.isPositiveId(comicId)) {
            return -1;
        }
        List<ViewItemData> itemDataList = getItemList();
        if (itemDataList == null) {
            return -1;
        }

        ViewItemData<Long> comicItemData = new ViewItemData<>(comicId);
        comicItemData.setPosition(104);
        comicItemData.setUseComicId(true);
        return ComicUtil.indexOfItem(comicItemData, itemDataList);
    }

    /**
     * Uses the item view's on-screen top. If that top is already above mid-screen it does nothing;
     * otherwise it eases by the excess. For example, with a half height of 1000 and a top at 1600,
     * the list scrolls 600 px.
     */
    private void scrollToPosition(RecyclerView.LayoutManager layoutManager, int position) {
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        if (rect.top < screenHalfHeight) {
            return;
        }
        int scrollToTopDistance = rect.top - screenHalfHeight;
        ValueAnimator animator = ValueAnimator.ofInt(0, scrollToTopDistance);
        animator.setDuration(1000L);
        animator.setInterpolator(new EaseInOutQuadInterpolator());
        lastAnimatedScrollValue = 0;
        animator.addUpdateListener(this::onScrollToPositionUpdate);
        animator.start();
    }

    /**
     * Same per-frame handling as the other two animations; they differ only in the start path that
     * created them.
     */
    private void onScrollToPositionUpdate(ValueAnimator valueAnimator) {
        scrollRecyclerView.updateDebugRange(0, (int) valueAnimator.getAnimatedValue());
        scrollByAnimatedValue(valueAnimator);
    }

    /**
     * A second pass after the long scroll. If the comic item is now on screen it is aligned
     * precisely; otherwise the list eases down one more half screen and does not recurse further.
     */
    private void scrollToHalfScreen() {
        RecyclerView.LayoutManager layoutManager = scrollRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int lastVisiblePosition = RecyclerViewUtils.findLastVisibleItemPosition(layoutManager);
        int comicPosition = findComicPosition();
        if (comicPosition < 0) {
            return;
        }
        if (comicPosition <= lastVisiblePosition) {
            scrollToPosition(layoutManager, comicPosition);
            return;
        }
        int scrollToTopDistance = screenHalfHeight;
        ValueAnimator animator = ValueAnimator.ofInt(0, scrollToTopDistance);
        animator.setDuration(1000L);
        animator.setInterpolator(new EaseInOutQuadInterpolator());
        lastAnimatedScrollValue = 0;
        animator.addUpdateListener(this::onScrollHalfScreenUpdate);
        animator.start();
    }

    private void onScrollHalfScreenUpdate(ValueAnimator valueAnimator) {
        scrollRecyclerView.updateDebugRange(0, (int) valueAnimator.getAnimatedValue());
        scrollByAnimatedValue(valueAnimator);
    }

    @Override
    public void onClick(View view) {
        // Besides the analytics tracking calls, the click only opens the speed panel when that
        // controller is present.
        TrackAspect.updateLastVisibleTrackContext(view);
        AutoReadSpeedPlaneController controller = featureAccess
                .findController(AutoReadSpeedPlaneController.class);
        if (controller != null) {
            controller.showSpeedPlane();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        TrackAspect.trackViewClick(view);
    }

    /**
     * Ignores non-drag scrolls. During a user drag with a nonzero dx it cancels auto-read, unless
     * ComicUtil.isPageOrderOne holds for the data provider.
     */
    private final InfiniteScrollCallBackImpl scrollCallback = new InfiniteScrollCallBackImpl() {
        @Override
        public void onScrolled(ScrollInfo info) {
            super.onScrolled(info);
            boolean dragging = info.isDragging();
            int dx = info.getDx();
            if (!dragging) {
                return;
            }
            if (!ComicUtil.isPageOrderOne(dataProvider) && Math.abs(dx) != 0) {
                cancelAutoRead();
            }
        }

        @Override
        public void onAreaScrolled(ComicArea area, ScrollInfo info) {
            super.onAreaScrolled(area, info);
        }
    };

    /**
     * Keeps the proxy's cached heights valid from the first affected position onward, then
     * recomputes the comic start, since positions before the comic may have shifted.
     */
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            layoutManagerProxy.clearHeightAt(positionStart);
            updateComicStart();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            layoutManagerProxy.invalidateHeightCache(positionStart);
            updateComicStart();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            layoutManagerProxy.invalidateHeightCache(positionStart);
            updateComicStart();
        }
    };

    @Override
    public void onDataChanged(DataChangedEvent dataChangedEvent) {
        // Each branch either schedules a delayed start or cancels, so the scheduling checks and
        // the handler queue decide what actually happens.
        switch (dataChangedEvent.type) {
            case CURRENT_COMIC:
                // The start position must be updated first, because refreshAutoReadData reads it
                // to compute widget offsets.
                updateComicStart();
                refreshAutoReadData();
                break;
            case FULL_SCREEN_MODE:
                boolean fullScreen = (Boolean) dataChangedEvent.getValue();
                if (fullScreen) {
                    // Entering full screen schedules a start without forcing full screen again;
                    // leaving full screen stops auto-read.
                    scheduleAutoRead(false);
                } else {
                    cancelAutoRead();
                }
                break;
            case PAGE_MODE:
                boolean autoRead = BizPreferenceUtils.isAutoReadOpen(false);
                handleAutoReadOpen(autoRead);
                break;
            case SEEK_BAR_DRAGGING:
                // 拖动进度条期间屏蔽自动滚动
                boolean dragging = (Boolean) dataChangedEvent.getValue();
                if (dragging) {
                    cancelAutoRead();
                } else {
                    scheduleAutoRead(false);
                }
                break;
            case IMAGE_LOAD_SUCCESS:
                // A successful load on a visible position both clears the failure mark and may
                // resume auto-read that a visible failure had blocked.
                int position = (Integer) dataChangedEvent.getValue();
                String url = getImageUrlAt(position);
                if (url != null) {
                    failedImageKeys.remove(url);
                }
                if (isPositionVisible(position) && !autoReadHelper.isRunning()) {
                    scheduleAutoRead(true);
                }
                break;
            case IMAGE_LOAD_FAILED:
                position = (Integer) dataChangedEvent.getValue();
                url = getImageUrlAt(position);
                if (url != null) {
                    failedImageKeys.add(url);
                }
                // A failed image on screen stops a running helper; hasFailedImageVisible then
                // keeps blocking restarts until that image loads.
                if (isPositionVisible(position) && autoReadHelper.isRunning()) {
                    cancelAutoRead();
                }
                break;
            case AUTO_READ_INSERT_AD:
                // The event value is expected to be a (comic id, ad height) pair.
                Pair<Long, Integer> pair = (Pair<Long, Integer>) dataChangedEvent.getValue();
                insertInnerAd(pair.getFirst(), pair.getSecond());
                break;
            default:
                break;
        }
    }

    /**
     * Only items tagged with position 101 yield a URL, taken from their data as a String.
     * Out-of-range positions and other item kinds return null.
     */
    private String getImageUrlAt(int position) {
        List<ViewItemData> itemDataList = getItemList();
        if (itemDataList == null) {
            return null;
        }
        int size = Utility.getSize(itemDataList);
        if (position < 0 || position >= size) {
            return null;
        }
        ViewItemData data = itemDataList.get(position);
        if (data.getPosition() != 101) {
            return null;
        }
        return (String) data.getData();
    }

    /**
     * Returns false when the layout manager reports no valid visible range, for example -1 before
     * layout.
     */
    private boolean isPositionVisible(int position) {
        RecyclerView.LayoutManager layoutManager = scrollRecyclerView.getLayoutManager();
        int firstVisiblePosition = RecyclerViewUtils.findFirstVisibleItemPosition(layoutManager);
        int lastVisiblePosition = RecyclerViewUtils.findLastVisibleItemPosition(layoutManager);
        if (firstVisiblePosition < 0 || lastVisiblePosition < 0
                || firstVisiblePosition > lastVisiblePosition) {
            return false;
        }
        return position >= firstVisiblePosition && position <= lastVisiblePosition;
    }

    /**
     * 一话开始的位置
     */
    private void updateComicStart() {
        ComicDetailResponse comicDetailResponse =
                featureAccess.getDataProvider().getCurrentComicDetail();
        if (comicDetailResponse == null || !ComicUtil.isPositiveId(comicDetailResponse.getComicId())) {
            return;
        }
        List<ViewItemData> itemDataList = getItemList();
        if (itemDataList == null) {
            return;
        }
        ViewItemData<Long> comic = new ViewItemData<>(comicDetailResponse.getComicId());
        int size = Utility.getSize(itemDataList);
        int[] indexes = ComicUtil.indexRangeOfItem(comic, itemDataList);
        if (!ComicUtil.isValidIndexes(indexes, size) || layoutManagerProxy == null) {
            return;
        }
        int comicStartOffset = 0;
        int comicStartStartPos = indexes[0];
        if (!ComicUtil.hasNoPreviousComic(comicDetailResponse)) {
            comicStartOffset += 1;
            comicStartStartPos += 1;
        }
        if (comicStartStartPos >= 0 && comicStartStartPos < size) {
            comicStartOffset += 0;
        }
        layoutManagerProxy.setStartPosition(indexes[0]
                + comicStartOffset);
    }

    /**
     * Returns null for both a missing adapter and an empty list, so callers treat both cases as
     * having no data.
     */
    private List<ViewItemData> getItemList() {
        BaseComicInfiniteAdapter baseComicInfiniteAdapter = getAdapter();
        if (baseComicInfiniteAdapter == null) {
            return null;
        }
        List<ViewItemData> itemDataList = (List) baseComicInfiniteAdapter.getDataList();
        if (Utility.getSize(itemDataList) == 0) {
            return null;
        }
        return itemDataList;
    }

    /**
     * Either clears the helper's frames and posts AUTO_READ_DATA_EMPTY with true, or loads the
     * proxy items, frames and widget offsets and posts it with false. Other controllers learn the
     * state through that event.
     */
    private void refreshAutoReadData() {
        ComicDetailResponse comicDetailResponse =
                featureAccess.getDataProvider().getCurrentComicDetail();
        if (comicDetailResponse == null || comicDetailResponse.getAutomatic() == null) {
            autoReadDataEmpty = true;
            // 没有自动滚动数据，清空帧信息
            autoReadHelper.startWithFrames(0, 0, new ArrayList<>());
            autoReadButtonContainer.setVisibility(View.GONE);
            new DataChangedEvent(DataChangedEvent.Type.AUTO_READ_DATA_EMPTY,
                    context, true).post();
            return;
        }
        autoReadDataEmpty = false;
        // 已经接到数据,如果是自动滚动则显示它
        boolean autoReadOpen = BizPreferenceUtils.isAutoReadOpen(false);
        boolean isVerticalPageMode =
                featureAccess.getDataProvider().getScrollMode() == PageScrollMode.Vertical;
        if (isVerticalPageMode) {
            autoReadButtonContainer.setVisibility(autoReadOpen ? View.VISIBLE : View.GONE);
        } else {
            autoReadButtonContainer.setVisibility(View.GONE);
        }
        new DataChangedEvent(DataChangedEvent.Type.AUTO_READ_DATA_EMPTY,
                context, false).post();
        Automatic automatic = comicDetailResponse.getAutomatic();
        int autoReadOffset = 0;
        // For comic type 1 the offset scales 20 px of screen width to comic pixels. For example,
        // with a comic width of 750 and a screen width of 1080, round(20 × 750 / 1080) gives 14.
        if (comicDetailResponse.getComicType() == 1) {
            autoReadOffset = Math.round(20f *
                    automatic.getComicWidth() / (float) BaseClient.getScreenWidth());
        }
        // 设置多图信息
        layoutManagerProxy.setItems(AutoReadUtil.buildImageInfos(comicDetailResponse,
                autoReadOffset));
        List<KKAutoReadFrame> frames = AutoReadUtil.buildFrames(automatic,
                autoReadOffset);
        // 设置帧信息
        autoReadHelper.startWithFrames(ComicDetailResponseManager.getStartOffset(comicDetailResponse),
                automatic.getComicHeight(), frames);
        List<Pair<Integer, Integer>> widgetHeights = AutoReadUtil.getWidgetHeights(comicDetailResponse);
        if (!widgetHeights.isEmpty()) {
            // Widget indexes are relative to the comic start, so each is shifted by the start
            // position before its offset is looked up. For example, start 13 plus index 5 reads
            // item 18, and its offset is paired with the widget height.
            int start = layoutManagerProxy.getStartPosition();
            List<Pair<Integer, Integer>> offsets = new ArrayList<>();
            for (Pair<Integer, Integer> widgetHeight : widgetHeights) {
                int offset = layoutManagerProxy.getItemOffset(start +
                        widgetHeight.getFirst());
                offsets.add(new Pair<>(offset, widgetHeight.getSecond()));
            }
            autoReadHelper.setWidgets(offsets);
        }
    }

    /**
     * 返回AutoReadHelper实例
     */
    public KKAutoReadHelper getAutoReadHelper() {
        return autoReadHelper;
    }

    /**
     * False before the helper has been built.
     */
    public boolean isAutoReading() {
        return autoReadHelper != null && autoReadHelper.isRunning();
    }

    /**
     * 点击任意位置都触发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any finger release or cancel while idle schedules a start 2000 ms later. Returning false
        // leaves the event for other handlers.
        int action = ev.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && !isAutoReading()) {
            scheduleAutoRead(false);
        }
        return false;
    }

    /**
     * 清除高度缓存
     */
    public void clearCache() {
        if (layoutManagerProxy != null) {
            layoutManagerProxy.clearHeightCache();
        }
    }

    /**
     * 保存本话插入的近似广告span
     *
     * @param index 广告span所在位置
     */
    public void saveInsertComicInnerAdIndex(long comicId, int index) {
        // Only the current comic's ad index is kept, and only while the helper exists and
        // automatic data is present.
        boolean show = comicId == featureAccess.getDataProvider().getComicId();
        if (!show || autoReadHelper == null || autoReadDataEmpty) {
            return;
        }
        innerAdIndex = index;
    }

    /**
     * 插入非贴底近似广告
     *
     * @param comicId  用于过滤
     * @param adHeight 广告实际高度
     */
    private void insertInnerAd(long comicId, int adHeight) {
        boolean show = comicId == featureAccess.getDataProvider().getComicId();
        if (!show || autoReadHelper == null || autoReadDataEmpty) {
            return;
        }
        // 添加空item
        scrollRecyclerView.insertEmptyItem(innerAdIndex +
                layoutManagerProxy.getStartPosition(), adHeight);
        Pair<Integer, Integer> adInfo = layoutManagerProxy.insertItem(innerAdIndex, adHeight);
        // A null result from the proxy means no ad info was produced, so the helper's ad info and
        // running state are left unchanged.
        if (adInfo == null) {
            return;
        }
        if (LogUtils.debugEnabled) {
            LogUtil.log("AutoReading", "insert comic inner ad: index = " + innerAdIndex +
                    ", comicStart = " + layoutManagerProxy.getStartPosition() +
                    ", offset = " + adInfo.getFirst() + ", height = " + adInfo.getSecond());
        }
        autoReadHelper.setAdInfo(adInfo);
        // 暂停滚动,重新计算帧序列
        if (autoReadHelper.isRunning()) {
            autoReadHelper.stop();
            autoReadHelper.keepScreenOn();
        }
    }

    /**
     * 移除本话可能存在的近似广告span
     */
    public void removeComicInnerAd(long comicId, int index) {
        // Uses the same current-comic and data checks as insertion, then drops the proxy item and
        // lets the helper resume from the ad position.
        boolean show = comicId == featureAccess.getDataProvider().getComicId();
        if (!show || autoReadHelper == null || autoReadDataEmpty) {
            return;
        }
        layoutManagerProxy.removeItem(index);
        //从广告位置恢复自动滚动
        autoReadHelper.resumeAuto();
    }

    /**
     * If a start is already pending, it returns and keeps that message's timer and full-screen
     * flag. Otherwise it posts message 1005 after 2000 ms, but only in vertical mode with the
     * switch on, data present and the helper idle.
     */
    private void scheduleAutoRead(boolean showFullScreen) {
        if (handler.hasMessages(1005)) {
            return;
        }
        handler.removeMessages(1005);
        handler.removeMessages(1006);
        boolean isVerticalPageMode =
                featureAccess.getDataProvider().getScrollMode() == PageScrollMode.Vertical;
        if (!isVerticalPageMode || autoReadHelper.isRunning() || autoReadDataEmpty ||
                !BizPreferenceUtils.isAutoReadOpen(false)) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 1005;
        msg.obj = showFullScreen;
        handler.sendMessageDelayed(msg, 2000);
    }

    /**
     * 如果自动滚动没有启动成功，启动自动滚动
     */
    private void scrollToNextAndStart() {
        // Smooth-scrolls to the proxy's visible start position when it is past 0, then has the
        // helper continue via keepScreenOn.
        int nextPosition =
                layoutManagerProxy.getVisibleStartPosition();
        if (nextPosition > 0) {
            scrollRecyclerView.smoothScrollToPosition(nextPosition);
        }
        if (autoReadHelper == null) {
            return;
        }
        autoReadHelper.keepScreenOn();
    }

    /**
     * Drops any pending start and queues an immediate stop, so the stop runs on the handler rather
     * than inline.
     */
    private void cancelAutoRead() {
        handler.removeMessages(1005);
        handler.removeMessages(1006);
        handler.sendEmptyMessage(1006);
    }

    private void stopAutoReadHelper() {
        if (autoReadHelper == null) {
            return;
        }
        autoReadHelper.stop();
    }

    @Override
    public boolean isValid() {
        // Valid only while isFinishing() is false.
        return !isFinishing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionEvent(ActionEvent event) {
        // Only events posted from this controller's context are handled, so other reader screens
        // do not affect this one.
        if (!event.isFrom(context)) {
            return;
        }
        switch (event.getAction()) {
            case SKIP_TO_POSITION:
                // Pending start and stop messages are dropped before the switch is re-applied, so
                // only the post-jump state decides whether a start is scheduled.
                handler.removeMessages(1005);
                handler.removeMessages(1006);
                boolean autoRead = BizPreferenceUtils.isAutoReadOpen(false);
                handleAutoReadOpen(autoRead);
                break;
            case SHOW_DANMU_POST:
                danmuPosting = (Boolean) event.getData();
                if (danmuPosting) {
                    cancelAutoRead();
                } else {
                    scheduleAutoRead(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1005:
                // At fire time the switch is read again. If it is off the attempt is dropped; if
                // something blocks starting, the helper is stopped and another attempt is queued
                // 2000 ms later.
                boolean showFullScreen = (boolean) msg.obj;
                // 首先验证是不是自动
                boolean autoRead = BizPreferenceUtils.isAutoReadOpen(false);
                if (!autoRead) {
                    return;
                }
                if (!canAutoRead()) {
                    cancelAutoRead();
                    scheduleAutoRead(showFullScreen);
                    return;
                }
                // A start requested with full screen first switches the reader to full screen
                // through the common controller.
                if (showFullScreen && !dataProvider.isFullScreenMode()) {
                    CommonController commonController = featureAccess
                            .findController(CommonController.class);
                    if (commonController != null) {
                        commonController.setFullScreenMode(true);
                    }
                }
                // Auto-read only starts in full-screen mode on an unzoomed list; otherwise another
                // attempt is queued.
                if (dataProvider.isFullScreenMode() && !scrollRecyclerView.isScaled()) {
                    scrollToNextAndStart();
                } else {
                    scheduleAutoRead(showFullScreen);
                }
                break;
            case 1006:
                stopAutoReadHelper();
                break;
        }
    }

    /**
     * Blocks while the window lacks focus, the controller is suspended, a comment is being posted,
     * the activity is loading, a guide view is showing, the list is zoomed, or a failed image is
     * visible.
     */
    private boolean canAutoRead() {
        if (!autoReadEnabled) {
            return false;
        }
        if (suspended) {
            return false;
        }
        if (danmuPosting) {
            return false;
        }
        if (featureAccess.getMvpActivity().isLoading()) {
            return false;
        }
        ToolController toolController =
                featureAccess
                        .findController(ToolController.class);
        if (toolController != null && toolController.isGuideViewShowing()) {
            return false;
        }
        if (scrollRecyclerView.isScaled()) {
            return false;
        }
        return !hasFailedImageVisible();
    }

    /**
     * An unknown visible range counts as blocking. Non-image positions give a null URL, which is
     * never added to the set, so they never match.
     */
    private boolean hasFailedImageVisible() {
        RecyclerView.LayoutManager layoutManager = scrollRecyclerView.getLayoutManager();
        int firstVisiblePosition = RecyclerViewUtils.findFirstVisibleItemPosition(layoutManager);
        int lastVisiblePosition = RecyclerViewUtils.findLastVisibleItemPosition(layoutManager);
        if (firstVisiblePosition < 0 || lastVisiblePosition < 0 ||
                firstVisiblePosition > lastVisiblePosition) {
            return true;
        }
        for (int position = firstVisiblePosition; position <= lastVisiblePosition; ++position) {
            String url = getImageUrlAt(position);
            if (failedImageKeys.contains(url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always cancels; onResume re-applies the switch.
        cancelAutoRead();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The focus listener is removed first so no focus change can schedule a start during
        // teardown.
        decorView.getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
        try {
            // The observer is unregistered only in vertical mode, and any exception from the
            // lookup or unregister is printed instead of thrown.
            if (featureAccess.getDataProvider().getScrollMode() == PageScrollMode.Vertical) {
                if (getAdapter() != null) {
                    getAdapter().unregisterAdapterDataObserver(adapterDataObserver);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (autoReadHelper != null) {
            autoReadHelper.release();
        }
    }
}
