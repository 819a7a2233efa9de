package com.cyvetec.library.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A task run once: when trigger is called, or when the delay given to schedule has passed,
 * whichever comes first. Scheduled runs use the handler's thread (the main thread by default).
 */
public abstract class ScheduledTask {

    private final Handler handler;
    private boolean done = false;

    private final Runnable runner = new Runnable() {
        @Override
        public void run() {
            runOnce();
        }
    };

    public ScheduledTask() {
        this(new Handler(Looper.getMainLooper()));
    }

    public ScheduledTask(Handler handler) {
        this.handler = handler;
    }

    public abstract void doTask();

    public void schedule(long delayMillis) {
        handler.postDelayed(runner, delayMillis);
    }

    /**
     * Runs the task now instead of waiting for the scheduled time: on the calling thread when
     * sync is true, else posted to the handler. Later triggers do nothing.
     */
    public void trigger(boolean sync) {
        handler.removeCallbacks(runner);
        if (sync) {
            runOnce();
        } else {
            handler.post(runner);
        }
    }

    private void runOnce() {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
        }
        doTask();
    }
}
