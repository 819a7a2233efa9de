package com.cyvetec.library.db;

import android.os.Handler;
import android.os.Looper;

/**
 * 数据库任务调度与回调分发
 */
public class DatabaseController {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * UIDaoCallback 在主线程回调，其余在当前线程回调；弱引用的持有者已不在时不回调
     */
    public static <T> void doCallback(final DaoCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        if (callback instanceof UIDaoCallback) {
            MAIN.post(() -> {
                if (isAlive(callback)) {
                    callback.onCallback(result);
                }
            });
        } else {
            callback.onCallback(result);
        }
    }

    private static boolean isAlive(DaoCallback<?> callback) {
        if (callback instanceof NoLeakDaoCallback) {
            return ((NoLeakDaoCallback<?>) callback).isHolderAlive();
        }
        if (callback instanceof NoLeakDaoContextCallback) {
            return ((NoLeakDaoContextCallback<?>) callback).isHolderAlive();
        }
        return true;
    }

    public void execute(Runnable runnable) {
        DatabaseExecutor.getExecutor().execute(runnable);
    }

    public <T> void execute(final DaoProcessCallback<T> callback) {
        DatabaseExecutor.getExecutor().execute(() -> doCallback(callback, callback.onProcess()));
    }
}
