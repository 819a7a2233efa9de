/*
 * Counts down a fixed number of tasks and notifies its callback with the task id when the count
 * reaches zero.
 */
package com.cyvetec.comic.infinitecomic.task;

/**
 * 任务数量计数器
 */
public class TaskCounter {

    private int remaining;
    private long taskId;
    private TaskCounterCallback callback;

    public void setCallback(TaskCounterCallback callback) {
        this.callback = callback;
    }

    public TaskCounter(int count, long taskId) {
        this.remaining = count;
        this.taskId = taskId;
    }

    public void decrement() {
        remaining--;
        // Fires only at exactly zero; further decrements go negative without firing again, and a
        // count of 0 never fires.
        if (remaining == 0) {
            if (callback != null) {
                callback.onComplete(taskId);
            }
        }
    }
}
