package com.cyvetec.comic.infinitecomic.task;

/**
 * Told when a task counter reaches zero.
 */
public interface TaskCounterCallback {

    void onComplete(long taskId);
}
