/*
 * Shows, hides and handles the back-to-top button on the infinite comic page. Data-change events
 * decide what to do by page mode: in page order one the button is hidden, and in other modes each
 * scroll position goes to BackTopPresenter. BackTopPresenter is given this controller as its view.
 * The button is shown or hidden through a float-window request, so its visibility changes only in
 * the request's callbacks. A click stops the vertical list, skips it to the current comic and
 * stops the infinite service. onCreate must run first, because it finds the view and creates the
 * presenter.
 */
package com.cyvetec.comic.infinitecomic.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.annotation.ad.FloatWindowGroup;
import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.client.library.comic.infinite.api.provider.other.IKKComicInfiniteService;
import com.cyvetec.comic.comicdetails.presenter.BackTopPresenter;
import com.cyvetec.comic.infinitecomic.ComicInfiniteDataProvider;
import com.cyvetec.comic.infinitecomic.ComicUtil;
import com.cyvetec.comic.infinitecomic.event.ActionEvent;
import com.cyvetec.comic.infinitecomic.event.DataChangedEvent;
import com.cyvetec.comic.infinitecomic.model.ComicSkipInfo;
import com.cyvetec.comic.infinitecomic.model.SkipToParams;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.library.base.utils.CallbackUtil;
import com.cyvetec.library.businessbase.floatwindow.FloatWindowCallbackAdapter;
import com.cyvetec.library.businessbase.floatwindow.FloatWindowReason;
import com.cyvetec.library.businessbase.floatwindow.FloatWindowRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

import org.greenrobot.eventbus.Subscribe;

// 左右竖屏拼图漫画详情页，回顶Button处理
@FloatWindowGroup(windowId = "backTopIcon", pageId = "infiniteActivity", position = "right_bottom")
public class BackTopController extends BaseComicDetailController
        implements View.OnClickListener, BackTopPresenter.BackTopView {
    private static final String TAG = "BackTopController";

    /**
     * Created in initViews; gets the scroll positions and skip positions and has this controller
     * as its BackTopView.
     */
    private BackTopPresenter presenter;
    /**
     * Null until onCreate runs, so the float-window callbacks and updateBackTopViewVisibility
     * depend on onCreate having run first.
     */
    private View backTopView;

    public BackTopController(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is cast to Activity, so this controller has to be created with an Activity
        // context.
        initViews(((Activity) context));
    }

    private void initViews(Activity baseInfiniteActivity) {
        backTopView = viewAccess.findViewById(R.id.back_top_view);
        backTopView.setOnClickListener(this);
        presenter = new BackTopPresenter(baseInfiniteActivity, this);
    }

    @Override
    public void onDataChanged(DataChangedEvent dataChangedEvent) {
        ComicInfiniteDataProvider dataProvider = featureAccess.getDataProvider();
        switch (dataChangedEvent.type) {
            case PAGE_MODE:
                if (ComicUtil.isPageOrderOne(dataProvider)) {
                    showBackTopView(false);
                }
                break;
            case SCROLL_INFO:
                // Scroll positions reach the presenter only outside page order one, always with 0
                // as the second argument.
                if (!ComicUtil.isPageOrderOne(dataProvider)) {
                    int position = dataProvider.getCurrentPosition();
                    presenter.onScrolled(position, 0);
                }
                break;
        }
    }

    @Subscribe
    public void handleActionEvent(ActionEvent event) {
        switch (event.getAction()) {
            // Only SKIP_HISTORY_POS is handled. Its data must be a ComicSkipInfo, and nothing
            // happens when no detail is loaded for that comic id.
            case SKIP_HISTORY_POS:
                ComicSkipInfo comicSkipInfo = (ComicSkipInfo) event.getData();
                ComicDetailResponse comicDetailResponse = dataProvider.getComicDetail(comicSkipInfo.getComicId());
                if (comicDetailResponse != null) {
                    presenter.onSkipPosition(comicSkipInfo.getPosition(), comicDetailResponse.getImageSize());
                }
                break;
        }
    }

    /**
     * 显示或隐藏返回顶部按钮
     */
    @Override
    public void showBackTopView(boolean show) {
        // The page id and view tag match the FloatWindowGroup annotation on the class. Enqueueing
        // does not show the view directly; it becomes visible only when onShow fires and is gone
        // after onDismiss.
        FloatWindowRequest request = FloatWindowRequest.create("infiniteActivity")
                .setViewTag("backTopIcon")
                .setPriority(100)
                .setCallback(CallbackUtil.bindToContext(new FloatWindowCallbackAdapter() {
                    @Override
                    public void onShow() {
                        backTopView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDismiss(FloatWindowReason reason) {
                        backTopView.setVisibility(View.GONE);
                    }
                }, context));
        // True queues the request and false dismisses it. Each call builds a new request.
        if (show) {
            request.enqueue();
        } else {
            request.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Click tracking runs both before and after the handling, whichever view was clicked.
        TrackAspect.updateLastVisibleTrackContext(v);
        if (v.getId() == R.id.back_top_view) {
            VerticalController verticalController = featureAccess.findController(VerticalController.class);
            ComicDetailResponse response = featureAccess.getDataProvider().getCurrentComicDetail();
            // Both the vertical controller and a current detail are needed, or the click is only
            // tracked. Scrolling stops before the skip, and the infinite service, when one is
            // found, is stopped after it.
            if (response != null && verticalController != null) {
                verticalController.stopScroll();
                verticalController.skipTargetPosition(response.getComicId(), SkipToParams.create(response.getComicId(), 0, 1));
                IKKComicInfiniteService service = ARouter.getInstance().navigation(IKKComicInfiniteService.class);
                if (service != null) {
                    service.stopInfinite();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        TrackAspect.trackViewClick(v);

    }

    public void updateBackTopViewVisibility(boolean hide) {
        // Hides the view directly, outside the float-window queue. Passing false leaves the view
        // as it is.
        if (hide) {
            backTopView.setVisibility(View.GONE);
        }
    }
}
