package com.cyvetec.library.base.manager;

import com.cyvetec.library.base.utils.ThreadPoolUtils;

/**
 * Start-up work kept off the launch path: immediate work goes to the pool at once, delayed work
 * to the pool (executeDelayed) or the main thread (addDelayedTask) a few seconds after launch.
 */
public class AsyncInitManager {

    private static final long DELAY_MILLIS = 3000L;

    private static final AsyncInitManager INSTANCE = new AsyncInitManager();

    public static AsyncInitManager getInstance() {
        return INSTANCE;
    }

    public void executeImmediately(Runnable task) {
        ThreadPoolUtils.execute(task);
    }

    public void executeDelayed(Runnable task) {
        ThreadPoolUtils.executeDelayed(task, DELAY_MILLIS);
    }

    public void addDelayedTask(Runnable task) {
        ThreadPoolUtils.postDelayed(task, DELAY_MILLIS);
    }
}
