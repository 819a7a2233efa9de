/*
 * Collects the responses fetched for one comic (detail, comment floors, recommended posts) and
 * reports them together. With the two-argument constructor, a TaskCounter is created whose
 * completion calls notifyResult, so each finished task calls countDown and the last one delivers
 * this object to the TaskResultCallback. The callback must be set before the final countDown or
 * the result is dropped.
 */
package com.cyvetec.comic.infinitecomic.task;

import com.cyvetec.comic.comment.model.ComicCommentFloorsResponse;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.community.bean.local.KUniversalModelsResponse;
import com.cyvetec.library.base.utils.GsonUtil;

/**
 * 任务结果数据结构
 */
public class TaskResultData {

    /**
     * Not referenced in the shown code.
     */
    public static final String TAG = "TaskResultData";

    private ComicDetailResponse comicDetail;
    private ComicCommentFloorsResponse commentFloors;
    private KUniversalModelsResponse recPostFeed;

    private TaskCounter counter;
    private long comicId;
    private TaskResultCallback callback;

    public void notifyResult() {
        if (callback != null) {
            callback.onResult(comicId, this);
        }
    }

    public ComicCommentFloorsResponse getCommentFloors() {
        return commentFloors;
    }

    public void setCommentFloors(ComicCommentFloorsResponse commentFloors) {
        this.commentFloors = commentFloors;
    }

    public ComicDetailResponse getComicDetail() {
        return comicDetail;
    }

    public void setComicDetail(ComicDetailResponse comicDetail) {
        this.comicDetail = comicDetail;
        // Once a detail arrives, its id replaces the one given at construction, and that id is
        // what notifyResult reports.
        if (comicDetail != null) {
            this.comicId = comicDetail.getComicId();
        }
    }

    public long getPreviousComicId() {
        if (this.comicDetail == null) {
            // -1 marks that no detail has been set, for this and the other detail-derived ids
            // below.
            return -1;
        }
        return this.comicDetail.getPrevious_comic_id();
    }

    public long getNextComicId() {
        if (this.comicDetail == null) {
            return -1;
        }
        return this.comicDetail.getNext_comic_id();
    }

    public long getComicId() {
        return comicId;
    }

    public long getTopicId() {
        if (this.comicDetail == null) {
            return -1;
        }
        return this.comicDetail.getTopicId();
    }

    public void countDown() {
        // Instances built with the one-argument constructor have no counter, so countDown does
        // nothing there.
        if (counter == null) {
            return;
        }
        counter.decrement();
    }

    public void setFromCache(boolean isFromCache) {
        // Has no effect before setComicDetail, since the flag lives on the detail response.
        if (this.comicDetail != null) {
            this.comicDetail.setFromCache(isFromCache);
        }
    }

    public TaskResultData(long comicId) {
        this.comicId = comicId;
    }

    public TaskResultData(int count, long comicId) {
        this.comicId = comicId;
        // Example: count 3 means the third countDown triggers notifyResult.
        this.counter = new TaskCounter(count, comicId);
        this.counter.setCallback(taskId -> notifyResult());
    }

    public void setCallback(TaskResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public String toString() {
        return "TaskResultData{" +
                "comicId=" + comicId +
                ", comicDetailResponse=" + GsonUtil.toJson(comicDetail) +
                ", commentFloorsResponse=" + GsonUtil.toJson(commentFloors) +
                ", comicRecPostFeedResponse=" + GsonUtil.toJson(recPostFeed) +
                '}';
    }
}
