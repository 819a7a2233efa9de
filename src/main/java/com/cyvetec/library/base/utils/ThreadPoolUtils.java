package com.cyvetec.library.base.utils;

import android.os.Handler;
import android.os.Looper;

import com.cyvetec.library.base.listener.ThreadTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background work on a shared pool, main-thread work on the main looper.
 */
public class ThreadPoolUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "kk-pool-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * Runs doInBackground on the pool, then hands its result to onResult on the main thread.
     */
    public static <T> void execute(final ThreadTask<T> task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final T result = task.doInBackground();
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onResult(result);
                    }
                });
            }
        });
    }

    /**
     * Runs on the pool once the delay has passed.
     */
    public static void executeDelayed(final Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                EXECUTOR.execute(runnable);
            }
        }, delayMillis);
    }

    /**
     * Runs right away when called on the main thread, else posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        if (runnable != null) {
            MAIN_HANDLER.removeCallbacks(runnable);
        }
    }
}
