/*
 * Decides when to prompt a reader to follow a comic's topic, flips the follow state, records
 * reading progress, and starts a one-time read-history sync. showSubscribeToast counts reads per
 * topic in TopicTipsPrefManager and uses shouldShowSubscribeTip to pick which counts show a toast.
 * That toast's action goes through onSubscribeClick into toggleFavorite. toggleFavorite drives a
 * FavTopicHelper request whose callbacks track the change, update the topic flag on the response,
 * notify an optional listener and, for guests, show a login toast through showFavLoginToast.
 * reportComicRead saves a read record on the database controller once enough pages were read, and
 * syncComicReadIfNeeded gates syncComicRead behind a stored flag and login.
 */
package com.cyvetec.comic.comicdetails.manager;

import android.app.Activity;
import android.content.Context;

import com.dordero.asia.fareast.common.event.ReadComicFinishEvent;
import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.client.library.comic.infinite.api.provider.other.IKKComicInfiniteService;
import com.cyvetec.client.library.comic.infinite.net.DordeRoInfiniteAPIRestClient;
import com.cyvetec.client.library.comic.infinite.tracker.DordeRoInfiniteTracker;
import com.cyvetec.client.library.comic.infinite.utils.DordeRoInfiniteManager;
import com.cyvetec.comic.comicdetails.model.SourceData;
import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.comic.rest.model.API.SyncDataResponse;
import com.cyvetec.comic.topic.fav.BeforeCallback;
import com.cyvetec.comic.topic.fav.FavTopicHelper;
import com.cyvetec.comic.util.TopicTipsPrefManager;
import com.cyvetec.library.account.api.IKKAccountOperation;
import com.cyvetec.library.account.launch.LaunchLogin;
import com.cyvetec.library.base.utils.NetworkUtil;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.db.DaoProcessCallback;
import com.cyvetec.library.db.DatabaseController;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.ui.toast.KKToast;
import com.cyvetec.modularization.infinite.ComicReadManager;
import com.cyvetec.storage.db.sqlite.KKMHDBManager;
import com.cyvetec.storage.db.sqlite.model.ComicReadModel;
import com.cyvetec.utils.BizPreferenceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

public final class ComicDetailManager {

    private static boolean cachedFlag;

    /**
     * 显示关注漫画的气泡提示
     */
    public static boolean showSubscribeToast(Activity activity, ComicDetailResponse response) {

        boolean canShow = false;

        // All four conditions must hold; the else-if branch below only explains in debug logs
        // which one failed, checking them in the same order.
        if (response.isCanView() && response.getTopic() != null && !response.getTopic().is_favourite() && NetworkUtil.isNetworkAvailable()) {

            final long topicId = response.getTopicId();
            // The stored count is per topic and is raised by one for this read. It is saved in
            // both branches below, so it advances on every qualifying open whether or not the tip
            // shows. Example: a stored 3 gives 4, which shouldShowSubscribeTip rejects, and 4 is
            // saved; the next open gives 5, which shows.
            int readTimes = TopicTipsPrefManager.getInstance().getReadTimes(topicId) + 1;
            if (LogUtil.debugEnabled) {
                LogUtil.log("showSubscribeToast", "topicId: ", topicId, ", readTimes: ", readTimes);
            }

            if (shouldShowSubscribeTip(readTimes)) {
                TopicTipsPrefManager.getInstance().setReadTimes(topicId, readTimes);
                // In release builds the count is saved and true is returned without showing the
                // toast here.
                if (BuildExtKt.isReleaseBuild()) {
                    return true;
                }
                // Duration 0 is passed to KKToast, and the action's lambda toggles the follow
                // state through onSubscribeClick.
                KKToast.makeText(activity, UIUtil.getString(R.string.topic_subscribe_title), 0)
                        .setClickable(true)
                        .setAction(UIUtil.getString(R.string.subscribe_add), () -> onSubscribeClick(response, activity)).show();
                canShow = true;

            } else {
                TopicTipsPrefManager.getInstance().setReadTimes(topicId, readTimes);
                LogUtil.info("showSubscribeToast", "topicId: ", topicId, ", increase read times " + "符合90%, readTimes: ", readTimes);
                LogUtil.info("showSubscribeToast", "topicId: ", topicId, ", can not show: read times less 3 ");
            }
        } else if (LogUtil.debugEnabled) {
            if (!response.isCanView()) {
                LogUtil.info("showSubscribeToast", "can not show: can not view");
            } else if (response.getTopic() == null) {
                LogUtil.info("showSubscribeToast", "can not show: topic is null");
            } else if (response.getTopic().is_favourite()) {
                LogUtil.info("showSubscribeToast", "can not show: favourite");
            } else if (!NetworkUtil.isNetworkAvailable()) {
                LogUtil.info("showSubscribeToast", "can not show: network disable");
            }
        }
        return canShow;
    }

    /**
     * Returns Unit as null so it can serve as the body of the toast action's Kotlin Function0. It
     * skips responses without a positive topic id and otherwise toggles with source code 1004,
     * which toFavSourceCode maps to position 3.
     */
    private static Unit onSubscribeClick(ComicDetailResponse response, Activity activity) {
        if (response == null || response.getTopicId() <= 0) {
            return null;
        }
        toggleFavorite(activity, response, null, 1004);
        return null;
    }

    public static void toggleFavorite(final Activity activity, final ComicDetailResponse response,
                                      final OnFavBtnClickListener favListener, final int favSourceCode) {
        if (response == null || response.getTopic() == null) {
            return;
        }
        // Only a weak reference is kept for the callbacks, so a finished activity can be collected
        // while the request is pending; each use reads it again and may get null.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        final IKKComicInfiniteService service = ARouter.getInstance().navigation(IKKComicInfiniteService.class);
        service.setReferer("ComicPage");
        // The requested state is the inverse of the current flag, captured once so onCallback can
        // compare the answer against it.
        final boolean targetFav = !response.getTopic().is_favourite();
        FavTopicHelper.create(activity).topicId(response.getTopicId()).subscribe(targetFav)
                .sourceName(UIUtil.getString(R.string.login_layer_title_subscribe_comic))
                .sourceId(UIUtil.getString(R.string.TriggerPageDetail)).showToast(true).position(toFavSourceCode(favSourceCode))
                .flags(response.getTopic().getUpdateStatusCode()).callback(new BeforeCallback() {
            @Override
            public void onBeforeCallback(boolean isFav) {
                if (isFav) {
                    // Source data and page id are only read when the caller is the infinite
                    // reading activity; otherwise tracking gets null and an empty string.
                    SourceData sourceData = null;
                    Activity readActivity = activityRef.get();
                    String sourcePageId = "";
                    if (readActivity instanceof ComicInfiniteActivity) {
                        ComicInfiniteActivity comicInfiniteActivity = (ComicInfiniteActivity) readActivity;
                        sourceData = (SourceData) comicInfiniteActivity.getComicDetail().getSourceData();
                        sourcePageId = comicInfiniteActivity.getComicDetail().getSourcePageId();
                    }
                    DordeRoInfiniteTracker.trackFavorite(response, favSourceCode, sourceData, sourcePageId);
                } else {
                    DordeRoInfiniteTracker.trackCancelFavorite(response);
                }
            }

            @Override
            public void onCallback(boolean needPopOverCountSureDialog, boolean isFav) {
                // The helper answers with the follow state afterwards: the asked-for one on success.
                boolean isSuccess = isFav == targetFav;
                // resetState is called on every answer, success or failure.
                service.resetState();
                // On success the flag takes the asked-for state; a FavTopicEvent may have set it
                // already. A failure leaves it as it was.
                if (isSuccess) {
                    response.getTopic().setIsFavourite(targetFav);
                    if (favListener != null) {
                        favListener.onFavChanged(targetFav);
                    }
                }
                // After a successful change by a guest, whether follow or unfollow, a login toast
                // is shown if the activity is still valid; its follow-up is a no-op Runnable.
                if (isSuccess && !DordeRoInfiniteManager.INSTANCE.isLogin()) {
                    Activity readActivity = activityRef.get();
                    if (Utility.isActivityInvalid(readActivity)) {
                        return;
                    }
                    showFavLoginToast(readActivity, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        }).submit();
    }

    public static void reportComicRead(final long topicId, final long comicId, final String coverImage, final int readCount, final int totalCount,
                                       final int maxReadCount, final long maxReadCountTime, final String triggerPage,
                                       final boolean isConverter, final String comicTitle) {
        // Guards the percentage division below; a comic with no pages records nothing.
        if (totalCount <= 0) {
            return;
        }
        // Integer percent of the furthest page reached; only 20 or more is saved. Example:
        // maxReadCount 3 of totalCount 15 gives 20 and saves; 2 of 15 gives 13 after truncation
        // and returns.
        int rate = maxReadCount * 100 / totalCount;
        if (rate >= 20) {
            DatabaseController controller = KKMHDBManager.getDatabaseController();
            if (controller == null) {
                return;
            }
            controller.execute(new DaoProcessCallback() {

                @Override
                public void onCallback(Object result) {
                    // The event's progress uses readCount, not maxReadCount, computed in float
                    // math and cast to int: readCount 7 of 20 gives 35.
                    EventBus.getDefault().post(new ReadComicFinishEvent(topicId, comicId, comicTitle, coverImage, readCount, (int)((readCount * 1.0F * 100) / totalCount)));
                    ComicReadUploadManager.INSTANCE.uploadReadRecords();
                }

                @Override
                public Object onProcess() {
                    return saveReadRecord();
                }

                // Builds a record for the current user, stamped with the current time and marked
                // not uploaded; a readCount of zero or less is stored as 1.
                private Boolean saveReadRecord() {
                    ComicReadModel model = new ComicReadModel();
                    model.setUserId(DordeRoInfiniteManager.INSTANCE.getUserId());
                    model.setComicId(comicId);
                    model.setReadCount(readCount <= 0 ? 1 : readCount);
                    model.setTotalCount(totalCount);
                    model.setMaxReadCount(maxReadCount);
                    model.setMaxReadCountTime(maxReadCountTime);
                    model.setTriggerPage(triggerPage);
                    model.setReadTime(System.currentTimeMillis());
                    model.setUploadSuccess(false);
                    model.setTopicId(topicId);
                    model.setConverter(isConverter);
                    ComicReadManager.save(model);
                    return true;
                }
            });
        }
    }

    public static void syncComicRead() {
        // Sends an empty list with 1 as a silent request; the result is only logged, and only when
        // debug logging is on.
        DordeRoInfiniteAPIRestClient.INSTANCE.syncComicRead2(new ArrayList<>(), 1).setSilent(true).enqueue(new UiCallBack() {
            @Override
            public void onSuccessful(Object o) {
                onSyncSuccess((SyncDataResponse) o);
            }

            public void onSyncSuccess(SyncDataResponse response) {
                if (LogUtil.debugEnabled) {
                    LogUtil.log("syncComicRead", " onSuccessful, success: ", response.isSuccess());
                }
            }

            @Override
            public void onFailure(NetException exception) {
                if (LogUtil.debugEnabled) {
                    LogUtil.log("syncComicRead", "onFailure, code: ", exception.getCode(), " message: ", exception.getMessage());
                }
            }

        }, null);
    }

    public static void syncComicReadIfNeeded(Context context) {
        // Runs once per stored flag and only for a logged-in user. The flag is set right after the
        // request is queued, whatever its result, so later calls do not sync again.
        if (!BizPreferenceUtils.isComicReadSynced(context) && DordeRoInfiniteManager.INSTANCE.isLogin()) {
            syncComicRead();
            BizPreferenceUtils.markComicReadSynced(context);
        }
    }



    /**
     * The action asks ARouter for the account service and, if it exists, starts login with the
     * subscribe title and detail trigger page, then runs onDone; without the service nothing
     * happens. It returns null as the Function0 result.
     */
    private static void showFavLoginToast(final Activity activity, final Runnable onDone) {
        KKToast.makeText(activity, UIUtil.getString(R.string.fav_login_toast_text), 0).setClickable(true)
                .setAction(UIUtil.getString(R.string.share_award_go_to_login), new Function0() {
                    @Override
                    public Object invoke() {
                        return openLogin();
                    }

                    public Unit openLogin() {
                        IKKAccountOperation operation = ARouter.getInstance().navigation(IKKAccountOperation.class);
                        if (operation != null) {
                            operation.startLogin(activity, LaunchLogin.create(true)
                                    .setTitle(UIUtil.getString(R.string.login_layer_title_subscribe_comic))
                                    .setTriggerPage(UIUtil.getString(R.string.TriggerPageDetail)));
                            if (onDone != null) {
                                onDone.run();
                            }
                        }
                        return null;
                    }
                }).show();
    }

    /**
     * Read counts that show the tip are every value below 6 except 4 (so 1, 2, 3 and 5, and also
     * zero or less), then 7, 11, 16, 20, 25, 30, 35 and 40; every other count returns false.
     */
    public static boolean shouldShowSubscribeTip(int readTimes) {
        if (readTimes < 6 && readTimes != 4) {
            return true;
        }

        return readTimes == 7 || readTimes == 11 || readTimes == 16 || readTimes == 20
                || readTimes == 25 || readTimes == 30 || readTimes == 35 || readTimes == 40;
    }

    /**
     * Maps caller source codes to FavTopicHelper positions: 1002 gives 2, 1004 gives 3, and
     * anything else gives 0.
     */
    private static int toFavSourceCode(int favSourceCode) {
        int srcCode = 0;
        switch (favSourceCode) {
            case 1002:
                srcCode = 2;
                break;
            case 1004:
                srcCode = 3;
                break;
        }
        return srcCode;
    }

    /**
     * Called from toggleFavorite only after a successful change, with the new follow state.
     */
    public interface OnFavBtnClickListener {
        void onFavChanged(boolean isFav);
    }
}
