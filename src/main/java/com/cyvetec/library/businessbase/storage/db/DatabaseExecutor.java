/*
 * Static front for running database work on a thread pool taken from
 * com.cyvetec.library.db.DatabaseExecutor. Plain runnables go straight to the pool. A DaoRunnable
 * computes its result with query on a pool thread, then posts to the main thread, where
 * onResultReady runs first and the optional DAOCallBack second.
 */
package com.cyvetec.library.businessbase.storage.db;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvetec.library.base.Global;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * <p/>
 * 作为一个数据库操作的队列等待消耗
 */
@Deprecated
public class DatabaseExecutor {
    /**
     * Static fields are set when the class loads, so Global.getContext() must be ready before
     * first use. The executor is shared with com.cyvetec.library.db.DatabaseExecutor.
     */
    private static final ThreadPoolExecutor executor = com.cyvetec.library.db.DatabaseExecutor.getExecutor();
    /**
     * Bound to the main looper, so results computed on pool threads reach onResultReady and
     * callbacks on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Context context = Global.getContext();

    public static final ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public interface DAOCallBack<T> {
        void onResult(T t);
    }

    /**
     * Queues the task and returns at once; submitDao does exactly the same.
     */
    public static void executeDao(DaoRunnable<?> daoRunnable) {
        executor.execute(daoRunnable);
    }

    public static void execute(final Runnable runnable) {
        executor.execute(runnable);
    }


    /**
     * Uses execute, so no Future is returned to track or cancel the task.
     */
    public static void submitDao(DaoRunnable<?> daoRunnable) {
        executor.execute(daoRunnable);
    }

    public static abstract class DaoRunnable<T> implements Runnable {
        private DAOCallBack<T> callback;

        public DaoRunnable(DAOCallBack<T> callBack) {
            this.callback = callBack;
        }

        @Override
        public final void run() {
            final T result;
            // If query throws, the exception ends run on the pool thread and nothing is posted, so
            // neither onResultReady nor the callback runs.
            result = query();
            // deliver the result on the main thread
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A null result from query is delivered as is; a null callback is simply
                    // skipped.
                    onResultReady(result);
                    if (callback != null) {
                        callback.onResult(result);
                    }

                }
            });


        }

        /**
         * Empty hook for subclasses, called on the main thread just before the callback.
         */
        public void onResultReady(T result) {

        }

        /**
         * Runs on a pool thread, so it must not touch views.
         */
        public abstract T query();
    }
}
