package com.cyvetec.library.db;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 数据库读写线程：单线程顺序执行
 */
public class DatabaseExecutor {
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), r -> {
                Thread thread = new Thread(r, "kk-database");
                thread.setDaemon(true);
                return thread;
            });

    public static ThreadPoolExecutor getExecutor() {
        return EXECUTOR;
    }
}
