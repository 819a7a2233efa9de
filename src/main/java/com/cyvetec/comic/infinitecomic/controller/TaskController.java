package com.cyvetec.comic.infinitecomic.controller;

import android.content.Context;

import com.cyvetec.comic.comicdetails.model.PageScrollMode;
import com.cyvetec.comic.infinitecomic.event.ActionEvent;
import com.cyvetec.comic.infinitecomic.model.ComicInfiniteData;
import com.cyvetec.comic.infinitecomic.task.TaskResultCallback;
import com.cyvetec.comic.infinitecomic.task.TaskResultData;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs the reader's loading tasks: the topic's read history and the comic the page opens with,
 * the previous or next comic and a comic picked in the catalogue. A loaded comic goes into the
 * data provider's cache and becomes the current one, which the lists then show; the first one
 * opens at the image its history left off.
 */
public class TaskController extends BaseComicDetailController {

    public TaskController(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ReadHistoryController historyController = featureAccess.findController(ReadHistoryController.class);
        historyController.loadTopicHistory(dataProvider.getComicId(), dataProvider.getTopicId());
        loadComic(dataProvider.getComicId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionEvent(ActionEvent event) {
        if (!event.isFrom(context)) {
            return;
        }
        ComicDetailResponse current = dataProvider.getCurrentComicDetail();
        switch (event.getAction()) {
            case PREV_COMIC:
            case PREV_COMIC_WITH_AD:
                if (current != null && current.getPrevious_comic_id() > 0) {
                    dataProvider.setPreComicLoading(true);
                    loadComic(current.getPrevious_comic_id());
                }
                break;
            case NEXT_COMIC:
            case PREPARE_NEXT_COMIC_WITH_AD:
                if (current != null && current.getNext_comic_id() > 0) {
                    dataProvider.setNextComicLoading(true);
                    loadComic(current.getNext_comic_id());
                }
                break;
            case CATALOG_COMIC:
            case CATALOG_COMIC_SKIP:
                loadComic((Long) event.getData());
                break;
            case RELOAD_COMIC:
                dataProvider.removeComicData(dataProvider.getCurrentComicId());
                loadComic(dataProvider.getCurrentComicId());
                break;
            default:
                break;
        }
    }

    /**
     * Loads the comic (a non-positive id loads the topic's first one) and makes it current; a
     * comic already in the cache becomes current at once. Two tasks count down: the detail and
     * its comments.
     */
    public void loadComic(long comicId) {
        if (dataProvider.isComicLoaded(comicId)) {
            dataProvider.setCurrentComic(comicId, true);
            return;
        }
        dataProvider.setComicLoading(true);
        TaskResultData resultData = new TaskResultData(2, comicId);
        resultData.setCallback(new TaskResultCallback() {
            @Override
            public void onResult(long id, TaskResultData result) {
                onComicLoaded(result);
            }
        });
        ComicController comicController = featureAccess.findController(ComicController.class);
        comicController.loadCurrentComic(comicId, resultData);
    }

    private void onComicLoaded(TaskResultData result) {
        dataProvider.setComicLoading(false);
        ComicDetailResponse detail = result.getComicDetail();
        if (detail == null || isFinishing()) {
            return;
        }
        ComicInfiniteData data = new ComicInfiniteData(detail.getComicId());
        data.setComicDetail(detail);
        dataProvider.putComicData(detail.getComicId(), data);
        if (result.getCommentFloors() != null) {
            dataProvider.putCommentFloors(detail.getComicId(), result.getCommentFloors());
        }
        boolean first = dataProvider.getCurrentComicId() <= 0;
        dataProvider.setCurrentComic(detail.getComicId(), true);
        if (first) {
            // The page opens where the topic's history left this comic.
            ReadHistoryController historyController = featureAccess.findController(ReadHistoryController.class);
            historyController.skipHistoryPosition(detail.getComicId(), 0);
        }
    }

    /**
     * Turns pages the chosen way from now on and shows the current comic so.
     */
    public void switchPageScrollMode(PageScrollMode mode) {
        dataProvider.applyScrollMode(mode);
        ComicController comicController = featureAccess.findController(ComicController.class);
        comicController.initViewWithPageScrollMode();
    }
}
