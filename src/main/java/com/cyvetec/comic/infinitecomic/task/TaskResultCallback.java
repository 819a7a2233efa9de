package com.cyvetec.comic.infinitecomic.task;

/**
 * Receives a comic's task results once all its tasks counted down.
 */
public interface TaskResultCallback {

    void onResult(long comicId, TaskResultData resultData);
}
