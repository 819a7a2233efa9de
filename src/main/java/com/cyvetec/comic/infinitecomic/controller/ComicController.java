/*
 * Loads comic details from the network or the local database into a TaskResultData, then counts
 * that result down once the load is done. Each success handler calls its own onFailure as the
 * shared last step, so the count goes down by one whether the load succeeds or fails. Network
 * loads also record topic tracking data and check for an expired login. They cache the response
 * and switch the page between the vertical and horizontal recycler and seekbar layouts. The
 * isCurrent flag is read when a request is built, so it must be set before loadNetComic runs.
 */
package com.cyvetec.comic.infinitecomic.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.client.library.comic.infinite.api.provider.other.IKKComicInfiniteService;
import com.cyvetec.client.library.comic.infinite.net.DordeRoInfiniteAPIRestClient;
import com.cyvetec.comic.comicdetails.ComicUtils;
import com.cyvetec.comic.comicdetails.model.PageScrollMode;
import com.cyvetec.comic.infinitecomic.ComicUtil;
import com.cyvetec.comic.infinitecomic.callback.DataCallback;
import com.cyvetec.comic.infinitecomic.interceptor.ComicErrorInterceptor;
import com.cyvetec.comic.infinitecomic.model.ComicInfiniteData;
import com.cyvetec.comic.infinitecomic.task.TaskResultData;
import com.cyvetec.comic.manager.DataCategoryManager;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.comment.ComicModelManager;
import com.cyvetec.library.account.api.IKKAccountDataProvider;
import com.cyvetec.library.account.api.IKKAccountOperation;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.storage.db.DatabaseExecutor;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.NetUtil;
import com.cyvetec.library.collector.trackcontext.TrackContextLinkManager;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.ui.toast.KKToast;
import com.cyvetec.net.codeconstant.CodeErrorType;
import com.cyvetec.storage.db.sqlite.DataConverManager;
import com.cyvetec.storage.db.sqlite.model.ComicModel;

public class ComicController extends BaseComicDetailController {
    public static final String TAG = "ComicController";

    /**
     * Passed to ComicErrorInterceptor when each request is built. Later changes do not affect
     * requests already sent.
     */
    private boolean isCurrent;

    public ComicController(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Shows the launch detail's toast text, if it has any. dataProvider must already be set
        // through setFeatureAccess.
        if (dataProvider.getLaunchDetail() != null && !TextUtils.isEmpty(dataProvider.getLaunchDetail().getToastText())) {
            KKToast.makeText(dataProvider.getLaunchDetail().getToastText()).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadPriorityLoadComic(int direction, final long comicId, final TaskResultData resultData) {
        // -1 loads the previous comic, 0 reloads the current one and 1 loads the next. Any other
        // direction starts no load and never counts down resultData.
        switch (direction) {
            case -1:
                isCurrent = false;
                loadPreComic(comicId, resultData);
                break;
            case 0:
                isCurrent = true;
                reloadCurrentComicDetail(comicId, resultData);
                break;
            case 1:
                isCurrent = false;
                loadNextComic(comicId, resultData);
                break;
        }
    }

    /**
     * 加载往前翻的拼图
     */
    public void loadPreComic(final long comicId, final TaskResultData resultData) {
        // Does not set isCurrent, so it uses whatever value is already set, as
        // loadPriorityLoadComic sets it.
        loadNetComic(comicId, new DataCallback<ComicDetailResponse>() {
            @Override
            public void onSuccess(final ComicDetailResponse comicDetailResponse) {
                resultData.setComicDetail(comicDetailResponse);
                // Differs from loadNextComic only in the false passed to preloadImages.
                ComicUtil.preloadImages(comicDetailResponse, false);
                loadCommentAndToast(resultData);
                onFailure();
            }

            @Override
            public void onFailure() {
                resultData.countDown();
            }
        }, resultData);
    }

    /**
     * 加载往后翻的拼图
     */
    public void loadNextComic(final long comicId, final TaskResultData resultData) {
        loadNetComic(comicId, new DataCallback<ComicDetailResponse>() {
            @Override
            public void onSuccess(final ComicDetailResponse comicDetailResponse) {
                resultData.setComicDetail(comicDetailResponse);
                ComicUtil.preloadImages(comicDetailResponse, true);
                loadCommentAndToast(resultData);
                onFailure();
            }

            @Override
            public void onFailure() {
                resultData.countDown();
            }
        }, resultData);
    }

    /**
     * 当前翻到的拼图，优先处理
     */
    public void loadCurrentComic(final long comicId, final TaskResultData resultData) {
        // Set before the request so that its error interceptor treats it as the current comic.
        isCurrent = true;

        loadNetComic(comicId, new DataCallback<ComicDetailResponse>() {
            @Override
            public void onSuccess(final ComicDetailResponse comicDetailResponse) {
                updateScrollMode(comicDetailResponse);
                // Sets the layout from the scroll mode just updated. handleResponse sets the
                // layout again after this callback returns.
                initViewWithPageScrollMode();
                resultData.setComicDetail(comicDetailResponse);
                loadCommentAndToast(resultData);
                onFailure();
            }

            @Override
            public void onFailure() {
                resultData.countDown();
            }
        }, resultData);
    }

    public void loadCacheData(long comicId, long topicId, final TaskResultData result) {
        loadLocalComic(comicId, topicId, new DataCallback<ComicDetailResponse>() {
            // Runs on the database thread: the scroll mode and detail are set there, and onFailure
            // then moves to the main thread.
            @Override public void onSuccess(ComicDetailResponse comicDetailResponse) {
                updateScrollMode(comicDetailResponse);
                result.setComicDetail(comicDetailResponse);
                onFailure();
            }

            @Override public void onFailure() {
                ThreadPoolUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // View changes and the countDown run on the main thread, on success and on
                        // failure alike.
                        initViewWithPageScrollMode();
                        result.countDown();
                    }
                });
            }
        });
    }

    public void reloadCurrentComicDetail(long comicId, final TaskResultData resultData) {
        loadNetComic(comicId, new DataCallback<ComicDetailResponse>() {
            @Override
            public void onSuccess(final ComicDetailResponse comicDetailResponse) {
                resultData.setComicDetail(comicDetailResponse);
                onFailure();
            }

            @Override
            public void onFailure() {
                resultData.countDown();
            }
        }, resultData);
    }

    /**
     * 加载本地漫画详情
     */
    private void loadLocalComic(final long comicId, long topicId, final DataCallback<ComicDetailResponse> callback) {
        DatabaseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ComicModel localComic = ComicModelManager.getComicModel(comicId);
                ComicDetailResponse comicDetail = null;
                // A detail is built only when the stored comic and its topic model both exist;
                // otherwise the callback gets onFailure.
                if (localComic != null && localComic.getTopicModel() != null) {
                    comicDetail = DataConverManager.convert(localComic, new ComicDetailResponse());
                }
                // When the page is finishing, neither callback runs, so resultData is never
                // counted down.
                if (isFinishing()) {
                    return;
                }
                if (comicDetail != null) {
                    callback.onSuccess(comicDetail);
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * 加载网络漫画详情
     */
    private void loadNetComic(final long comicId, final DataCallback<ComicDetailResponse> callback, TaskResultData resultData) {
        // Fails at once only when both ids are non-positive. For example, comic id 0 with topic id
        // 5 still sends a request.
        if (comicId <= 0 && dataProvider.getTopicId() <= 0) {
            callback.onFailure();
            return;
        }

        // Wall-clock start for setComicSwitch; the nanoTime below is used only for the debug cost
        // log.
        final long startTime = System.currentTimeMillis();
        final long start = System.nanoTime();

        final IKKComicInfiniteService service = ARouter.getInstance().navigation(IKKComicInfiniteService.class);

        DordeRoInfiniteAPIRestClient.INSTANCE.getComicDetail2(
                Long.valueOf(dataProvider.getTopicId()),
                ComicUtil.isPositiveId(comicId) ? Long.valueOf(comicId) : null,
                1, false,
                DataCategoryManager.getInstance().getDataCategory())
                .setBizCodeHandler(new ComicErrorInterceptor(context, isCurrent))
                .enqueue(new UiCallBack() {
                    @Override
                    public void onSuccessful(Object data) {
                        handleResponse((ComicDetailResponse) data);
                    }

                    public void handleResponse(ComicDetailResponse response) {
                        if (LogUtil.debugEnabled) {
                            LogUtil.log(TAG, ComicUtils.formatCost("loadNetData cost %.1fms", start));
                        }

                        if (service != null) {
                            service.setComicSwitch(true, startTime);
                        }

                        addTopicTrackData(response);

                        IKKAccountDataProvider accountDataProvider = ARouter.getInstance().navigation(IKKAccountDataProvider.class);
                        // The server reports logged out while the local account reports logged in,
                        // so the login is handled as expired.
                        if (!response.isLogin() && accountDataProvider != null && accountDataProvider.isLogin()) {
                            IKKAccountOperation operation = ARouter.getInstance().navigation(IKKAccountOperation.class);
                            if (operation != null) {
                                operation.handleLoginExpired(context);
                            }
                        }

                        // The caller's callback runs before the response is cached and before the
                        // layout is updated.
                        callback.onSuccess(response);
                        ComicUtil.cacheComicResponse(response);

                        initViewWithPageScrollMode();
                    }

                    @Override
                    public void onFailure(NetException e) {
                        callback.onFailure();
                        if (service != null) {
                            service.setComicSwitch(false, startTime);
                        }
                        // The cached entry for this comic id is marked not found only when the
                        // error code equals ERROR_COMIC_NOT_FOUND; any other code clears the flag.
                        ComicInfiniteData data = dataProvider.getCachedData(comicId);
                        if (data != null) {
                            data.setComicNotFound(e.getCode() == CodeErrorType.ERROR_COMIC_NOT_FOUND.getCode());
                        } else {
                            new ComicInfiniteData(comicId).setComicNotFound(e.getCode() == CodeErrorType.ERROR_COMIC_NOT_FOUND.getCode());
                        }
                    }
                }, NetUtil.uiContextOf(context));
    }

    private void addTopicTrackData(ComicDetailResponse response) {
        // The comic already on screen wins over the new response, so the TopicID recorded is the
        // displayed comic's whenever there is one.
        ComicDetailResponse comicDetailResponse = dataProvider.getCurrentComicDetail();
        ComicDetailResponse result = null;
        if (comicDetailResponse != null) {
            result = comicDetailResponse;
        } else if (response != null) {
            result = response;
        }

        if (result != null) {
            TrackContextLinkManager.INSTANCE.findTrackContextByContext(context)
                    .addData("TopicID", result.getTopicId());
        }
    }

    public void initViewWithPageScrollMode() {
        int pageOrder = featureAccess.getDataProvider().getScrollMode().order;
        // Order 1 shows the horizontal recycler view and seekbar. Every other order shows the
        // vertical ones.
        if (pageOrder == 1) {
            hideViewById(R.id.vertical_recycler_view);
            showViewById(R.id.horizontal_recycler_view);
            hideViewById(R.id.vertical_seekbar_content);
            showViewById(R.id.horizontal_seekbar_content);
        } else {
            showViewById(R.id.vertical_recycler_view);
            hideViewById(R.id.horizontal_recycler_view);
            hideViewById(R.id.horizontal_seekbar_content);
            showViewById(R.id.vertical_seekbar_content);
        }
    }

    private void showViewById(int viewId) {
        // Missing views are skipped, so layouts without some of these ids are tolerated.
        View view = viewAccess.findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideViewById(int viewId) {
        View view = viewAccess.findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void loadCommentAndToast(TaskResultData resultData) {
        CommentController commentController = featureAccess.findController(CommentController.class);
        // Comments are loaded for the comic id held by resultData, not for the id passed to the
        // load. The traffic tip check follows.
        commentController.loadComments(resultData, resultData.getComicId());

        ToastController toastController = featureAccess.findController(ToastController.class);
        toastController.checkTrafficTip();
    }

    private void updateScrollMode(ComicDetailResponse response) {
        if (response == null) {
            return;
        }

        // Switches only to Vertical, when the comic type equals Vertical's order. Any other type
        // leaves the current scroll mode unchanged.
        if (response.getComicType() == PageScrollMode.Vertical.order) {
            featureAccess.getDataProvider().setScrollMode(PageScrollMode.Vertical);
        }
    }
}
