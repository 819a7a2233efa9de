/*
 * Records and restores where the reader is in a comic viewer. loadTopicHistory reads the stored
 * topic history on the database executor and the stored max read count through a callback, then
 * posts events so other parts of the screen can jump back to the saved place. On pause and on a
 * new intent, the current comic's position is written back as topic history and reported as a read
 * record. On pause, the read timer is also pushed and restarted. The topicHistory field is shared
 * state: initHistoryData creates or refreshes it, saveTopicHistory fills and stores it, and
 * skipHistoryPosition reads it to choose the jump target.
 */
package com.cyvetec.comic.infinitecomic.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager;
import com.dordero.asia.fareast.common.appsflyer.EventValues;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.client.library.comic.infinite.api.provider.other.IKKComicInfiniteService;
import com.cyvetec.comic.comicdetails.controller.ComicReadTimeControl;
import com.cyvetec.comic.comicdetails.manager.ComicDetailManager;
import com.cyvetec.comic.infinitecomic.ComicUtil;
import com.cyvetec.comic.infinitecomic.event.ActionEvent;
import com.cyvetec.comic.infinitecomic.event.DataChangedEvent;
import com.cyvetec.comic.infinitecomic.model.SkipToParams;
import com.cyvetec.comic.infinitecomic.tracker.KKAbroadComicInfiniteTracker;
import com.cyvetec.comic.library.history.db.HistoryCache;
import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.comment.ComicModelManager;
import com.cyvetec.library.account.api.IKKAccountDataProvider;
import com.cyvetec.library.base.utils.ActivityUtils;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.storage.db.DatabaseExecutor;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.db.NoLeakDaoContextCallback;
import com.cyvetec.modularization.infinite.ComicReadManager;
import com.cyvetec.storage.db.sqlite.DataConverManager;
import com.cyvetec.storage.db.sqlite.model.ComicModel;
import com.cyvetec.storage.db.sqlite.model.ComicReadModel;

public class ReadHistoryController extends BaseComicDetailController {
    // 记录最大值
    private int maxReadCount;
    /**
     * Together with maxReadCount, this is filled asynchronously by loadComicRead and stays 0 until
     * that callback has run; saveComicRead treats 0 as "not known yet".
     */
    private long maxReadCountTime;

    /**
     * Null until a history record is loaded or initHistoryData builds one; cleared on a new intent
     * so the next comic starts from a fresh model.
     */
    private TopicHistoryInfoModel topicHistory;

    /**
     * Created in onCreate; onResume and pushReadTime call into it, so onCreate has to run first.
     */
    private ComicReadTimeControl readTimeControl;

    public ReadHistoryController(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        readTimeControl = new ComicReadTimeControl();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Both records are saved for the comic still shown before the new intent replaces it;
        // topicHistory is then dropped so the next save rebuilds it through initHistoryData.
        ReadProgressController progressController = featureAccess
                .findController(ReadProgressController.class);
        saveTopicHistory(featureAccess.getDataProvider().getCurrentComicId(), getLocationPosition());
        saveComicRead(featureAccess.getDataProvider().getCurrentComicId(), featureAccess.getDataProvider().getCurrentPosition(), getMaxReadPosition(), progressController.getCurrentTime());
        topicHistory = null;
    }

    @Override
    public void onResume() {
        // Each resume starts a new timing span; pushReadTime in onPause sends that span and starts
        // another.
        readTimeControl.startTiming();
    }

    @Override
    public void onPause() {
        ReadProgressController progressController = featureAccess
                .findController(ReadProgressController.class);
        // Read time is pushed before the history and read record are saved; pushReadTime restarts
        // the timer right after sending.
        pushReadTime(featureAccess.getDataProvider().getCurrentComicId());
        saveTopicHistory(progressController.getCurrentComicId(), getLocationPosition());
        saveComicRead(featureAccess.getDataProvider().getCurrentComicId(), featureAccess.getDataProvider().getCurrentPosition(), getMaxReadPosition(), progressController.getCurrentTime());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载历史记录
     */
    public void loadTopicHistory(final long comicId, final long topicId) {
        // Database and cache lookups run on the database executor, so results come back through
        // posted events rather than a return value.
        DatabaseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long tid = topicId;
                // Without a topic id, the topic is taken from the cached comic model. If that
                // model or its topic is missing, tid stays at or below 0 and the else branch posts
                // HISTORY_RECORDER with null.
                if (topicId <= 0) {
                    ComicModel comicModel = ComicModelManager.getComicModel(comicId);
                    if (comicModel != null && comicModel.getTopicModel() != null) {
                        ComicDetailResponse comicDetailResponse = DataConverManager.convert(comicModel, new ComicDetailResponse());
                        tid = comicDetailResponse.getTopic().getId();
                    }
                }

                if (tid > 0) {
                    TopicHistoryInfoModel topicHistoryInfoModel = HistoryCache.Companion.getHistory(tid);
                    if (topicHistoryInfoModel != null) {
                        long currentTime = System.currentTimeMillis();
                        // 超过9天的记录从头开始
                        if (topicHistoryInfoModel.getReadTime() != 0
                                && currentTime - topicHistoryInfoModel.getReadTime() > 9 * 24 * 3600 * 1000L) {
                            topicHistoryInfoModel.setReadPosition(0);
                        }
                    }
                    // The screen may have closed while the query ran, so no model is set and no
                    // events are posted after that.
                    if (isFinishing()) {
                        return;
                    }

                    // When no record exists the model is null. setTopicHistoryModel ignores that,
                    // but both events are still posted with null.
                    setTopicHistoryModel(topicHistoryInfoModel);
                    new DataChangedEvent(DataChangedEvent.Type.TOPIC_HISTORY_INIT, context, topicHistoryInfoModel)
                            .post();

                    new ActionEvent(ActionEvent.Action.HISTORY_RECORDER, context, topicHistoryInfoModel).post();
                } else {
                    new ActionEvent(ActionEvent.Action.HISTORY_RECORDER, context, null).post();
                }
            }
        });

        //获取最大阅读次数
        loadComicRead(comicId);
    }

    private void loadComicRead(long comicId) {
        // The result is cast to ComicReadModel; a null result leaves maxReadCount and
        // maxReadCountTime at their previous values.
        ComicReadManager.queryComicRead(comicId, new NoLeakDaoContextCallback(context) {
            @Override
            public void onCallback(Object result) {
                applyComicRead((ComicReadModel) result);
            }

            public void applyComicRead(ComicReadModel readModel) {
                if (readModel != null) {
                    maxReadCount = readModel.getMaxReadCount();
                    maxReadCountTime = readModel.getMaxReadCountTime();
                }
            }
        });
    }

    public void setTopicHistoryModel(final TopicHistoryInfoModel model) {
        // Null never clears the field; only onNewIntent does that.
        if (model == null) return;
        this.topicHistory = model;

    }

    public void skipTargetPosition(final long comicId, final SkipToParams params) {
        // With a delay of 0 the jump is queued rather than run inline, so isFinishing is checked
        // again when it actually runs.
        ThreadPoolUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                featureAccess.findDispatchController().skipTargetPosition(comicId, params);
            }
        }, 0);
    }

    public void skipHistoryPosition(final long comicId, long delay) {
        ThreadPoolUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // Jumps only when the loaded history belongs to the requested comic. A target
                // position other than -1 wins over the saved one, e.g. saved 12 and target 5 jumps
                // to 5.
                if (topicHistory != null && comicId == topicHistory.getComicId()) {
                    int readPosition = topicHistory.getReadPosition();
                    if (dataProvider.getTargetPosition() != -1) {
                        readPosition = dataProvider.getTargetPosition();
                    }

                    featureAccess.findDispatchController()
                            .skipTargetPosition(topicHistory.getComicId(), SkipToParams.create(topicHistory.getComicId(), readPosition, 3));
                }
            }
        }, delay);

    }

    /**
     * 同步阅读漫画历史
     */
    public void saveTopicHistory(long comicId, int position) {
        // Non-positive ids, negative positions and comics that cannot be viewed are never written
        // to history.
        if (!ComicUtil.isPositiveId(comicId)) return;
        if (position < 0) {
            return;
        }

        ComicDetailResponse comicDetailResponse = featureAccess.getDataProvider().getComicDetail(comicId);
        if (comicDetailResponse == null || comicDetailResponse.getTopic() == null || !comicDetailResponse.isCanView()) {
            return;
        }
        // initHistoryData guarantees this.topicHistory is non-null here whenever the detail has a
        // topic, which the check above already ensured.
        initHistoryData(comicDetailResponse);
        TopicHistoryInfoModel topicHistory = this.topicHistory;

        ComicDetailResponse newComicDetailResponse = featureAccess.getDataProvider().getComicDetail(comicId);
        if (topicHistory != null) {
            topicHistory.setReadTime(System.currentTimeMillis());
            topicHistory.setComicId(comicId);
            topicHistory.setAIModel(false);
            if (newComicDetailResponse != null) {
                topicHistory.setTopicImageUrl(newComicDetailResponse.topic.cover_image_url);
                int imageSize = newComicDetailResponse.getImageSize();
                // The position is clamped to the last image, e.g. position 30 with 25 images
                // stores 24.
                topicHistory.setReadPosition(position < imageSize ? position : imageSize - 1);
                topicHistory.setComicTitle(newComicDetailResponse.getTitle());
                topicHistory.setContinueReadComicId(comicId);
                topicHistory.setComicCoverImageUrl(comicDetailResponse.coverImageUrl());
                // Once a comic is marked read it stays read; later saves never clear the flag.
                if (!topicHistory.isReaded()) {
                    topicHistory.setReaded(ComicReadModel.checkReaded(position, imageSize));
                }

                if (newComicDetailResponse.isCanView() && imageSize > 0) {
                    int readRate = ComicUtil.getReadProgress(newComicDetailResponse, position);
                    // At 80% or more with a next chapter, "continue reading" points to that
                    // chapter. For example, rate 85 and next id 1002 sets the continue id to 1002;
                    // at 79 it stays on this comic.
                    if (newComicDetailResponse.getNext_comic_id() > 0 && readRate >= 80) {
                        topicHistory.setContinueReadComicId(newComicDetailResponse.getNext_comic_id());
                    }
                    topicHistory.setComicReadRate(readRate);
                    // The resource string is formatted with the rate and a literal "%" is
                    // appended.
                    topicHistory.setComicReadRateText(UIUtil.getString(R.string.has_read_rate_text, readRate) + "%");
                }

            }
            topicHistory.setShow(true);
            if (newComicDetailResponse != null && newComicDetailResponse.getTopic() != null) {
                topicHistory.setFree(newComicDetailResponse.getTopic().isFree());
                topicHistory.setComicFree(newComicDetailResponse.isFree());
                topicHistory.setFirstComic(newComicDetailResponse.getTopic().getFirstComic());
            }
            setTopicHistoryModel(topicHistory);
            topicHistory.setMerged(false);
            IKKAccountDataProvider accountDataProvider = ARouter.getInstance().navigation(IKKAccountDataProvider.class);
            if (accountDataProvider != null) {
                // Logged-in users are keyed by user id, guests by guest id, as the history page reads them.
                topicHistory.setAccountId(accountDataProvider.isLogin() ? accountDataProvider.getUserId() : accountDataProvider.getGuestId());
            }
            // The history is stored first, then the same rate is copied onto the comic model.
            HistoryCache.Companion.saveHistory(topicHistory, null);
            // 更新阅读进度
            ComicModelManager.updateReadRate(topicHistory.getComicId(), topicHistory.getComicReadRate());
        }
    }

    /**
     * Creates the shared model if needed. When the topic id differs from the stored one, e.g.
     * moving from topic 7 to topic 9, the read rate and vertical offset are reset to 0 before the
     * new topic's fields are written. The read time is stamped on each call.
     */
    public void initHistoryData(ComicDetailResponse comicDetailResponse) {
        if (comicDetailResponse != null && comicDetailResponse.getTopic() != null) {
            if (topicHistory == null) {
                topicHistory = new TopicHistoryInfoModel();
            }
            if (topicHistory.getTopicId() != comicDetailResponse.getTopic().getId()) {
                topicHistory.setComicReadRate(0);
                topicHistory.setReadAtY(0);
            }
            topicHistory.setTopicId(comicDetailResponse.getTopic().getId());
            topicHistory.setTopicTitle(comicDetailResponse.getTopic().getTitle());
            topicHistory.setTopicImageUrl(comicDetailResponse.getTopic().getCover_image_url());
            if (!TextUtils.isEmpty(comicDetailResponse.getTopic().getMaleCoverImageUrl())) {
                topicHistory.setMaleTopicImageUrl(comicDetailResponse.getTopic().getMaleCoverImageUrl());
            }
            topicHistory.setComicId(comicDetailResponse.getId());
            topicHistory.setComicTitle(comicDetailResponse.getTitle());
            topicHistory.setReadTime(System.currentTimeMillis());
            IKKAccountDataProvider accountDataProvider = ARouter.getInstance().navigation(IKKAccountDataProvider.class);
            if (accountDataProvider != null) {
                topicHistory.setAccountId(accountDataProvider.isLogin() ? accountDataProvider.getUserId() : accountDataProvider.getGuestId());
            }
        }
    }


    public void saveComicRead(long comicId, int position, int maxPosition, long maxPositionTime) {
        if (!ComicUtil.isPositiveId(comicId)) return;
        if (position < 0) {
            return;
        }

        IKKComicInfiniteService provider = ARouter.getInstance().navigation(IKKComicInfiniteService.class);
        if (provider != null) {
            provider.setTopicId(comicId);
        }

        ComicDetailResponse comicDetailResponse = featureAccess.getDataProvider().getComicDetail(comicId);
        if (comicDetailResponse == null) {
            return;
        }
        if (!comicDetailResponse.isCanView()) {
            // 如果看不了，不需要记录阅读记录+上报
            return;
        }
        int imageSize = comicDetailResponse.getImageSize();
        // With 20 images, position 25 becomes 19. With an image count of 0 the position is kept as
        // given.
        position = imageSize > 0 && position >= imageSize ? imageSize - 1 : position;

        // Tracking uses the data provider's current comic detail, not the detail looked up for
        // comicId.
        KKAbroadComicInfiniteTracker.trackChapterView(dataProvider.getCurrentComicDetail().getComicNum(),
                dataProvider.getCurrentComicDetail().topicId(),
                dataProvider.getCurrentComicDetail().topicName(),
                dataProvider.getCurrentComicDetail().getComicId(),
                dataProvider.getCurrentComicDetail().getComicName());

        // Chapters that are not free send an extra pay-chapter view event with the same topic and
        // comic fields.
        if (!comicDetailResponse.isFree) {//当为付费章节的时候
            AppsFlyerManager.logEvent("af_pay_chapter_view",
                    new EventValues("af_topic_id", Long.valueOf(dataProvider.getCurrentComicDetail().topicId())),
                    new EventValues("af_topic_name", dataProvider.getCurrentComicDetail().topicName()),
                    new EventValues("af_comic_id", Long.valueOf(dataProvider.getCurrentComicDetail().getComicId())),
                    new EventValues("af_comic_name", dataProvider.getCurrentComicDetail().getComicName()));
        }

        if (imageSize > 0) {
            // Keeps the larger of the stored and live values, e.g. stored 18 and live 22 reports
            // 22. A count of 0 is sent as 1, and a time of 0 is sent as the current time.
            int readCount = maxReadCount < maxPosition ? maxPosition : maxReadCount;
            long readCountTime = maxReadCountTime < maxPositionTime ? maxPositionTime : maxReadCountTime;
            ComicDetailManager.reportComicRead(dataProvider.getTopicId(), comicId, dataProvider.getCurrentComicDetail().cover_image_url, position, imageSize,
                    readCount == 0 ? 1 : readCount, readCountTime == 0 ? System.currentTimeMillis() : readCountTime, "ComicPage", false, comicDetailResponse.getTitle());

            // Integer percentage of images reached, counting from 1. For example, position 9 of 20
            // gives 10 * 100 / 20 = 50, and position 0 of 3 gives 33.
            int readPer = (position + 1) * 100 / imageSize;
            featureAccess.getMvpActivity().addData2TrackContext("ReadPer", readPer);
        }
    }


    /**
     * Sends the elapsed reading time for viewable comics that have a topic. Timing is then
     * restarted, so the next span starts from this call.
     */
    public void pushReadTime(long comicId) {
        if (!ComicUtil.isPositiveId(comicId)) return;
        ComicDetailResponse comicDetailResponse = featureAccess.getDataProvider().getComicDetail(comicId);
        if (comicDetailResponse == null || comicDetailResponse.getTopic() == null) {
            return;
        }
        if (!comicDetailResponse.isCanView()) {
            // 如果看不了，不需要统计
            return;
        }
        // The comic id sent comes from the data provider's current comic, not from the comicId
        // argument.
        readTimeControl.pushReadTime(comicDetailResponse.getTopicId(), featureAccess.getDataProvider().getCurrentComicId(), ActivityUtils.getPageName((Context) context));
        readTimeControl.startTiming();
    }

    /**
     * Returns 1 when no current detail is loaded. Otherwise the progress controller's maximum is
     * capped at the image count itself, e.g. 30 with 25 images gives 25.
     */
    private int getMaxReadPosition() {
        ReadProgressController progressController = featureAccess
                .findController(ReadProgressController.class);
        ComicDetailResponse detailResponse = featureAccess.getDataProvider().getCurrentComicDetail();
        if (detailResponse == null) {
            return 1;
        }
        int position = progressController.getMaxReadPosition();
        if (position > detailResponse.getImageSize()) {
            position = detailResponse.getImageSize();
        }
        return position;
    }

    /**
     * Same cap as getMaxReadPosition, applied to the current location. saveTopicHistory and
     * saveComicRead then clamp further to the last index.
     */
    private int getLocationPosition() {
        ReadProgressController progressController = featureAccess
                .findController(ReadProgressController.class);
        ComicDetailResponse detailResponse = featureAccess.getDataProvider().getCurrentComicDetail();
        if (detailResponse == null) {
            return 1;
        }
        int position = progressController.getLocationPos();
        if (position > detailResponse.getImageSize()) {
            position = detailResponse.getImageSize();
        }
        return position;
    }

}
