/*
 * Wraps executor submissions so that each ThreadPoolExecutor is tuned once before its first task
 * runs. Pools with more than three core threads are cut to three, and their idle threads may time
 * out after at most five seconds. Every entry point goes through tuneThreadPool, which shares a
 * static record of tuned executors guarded by the class lock; other executor types skip tuning and
 * just run the call.
 */
package dordero.asia.fareast.aop;

import android.util.SparseArray;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolAop {
    /**
     * 允许（最大核心）线程超时回收时长
     */
    private static final Long keepAliveMillis = 5000L;

    /**
     * 允许（最大核心）线程超时回收时间单位
     */
    private static final TimeUnit keepAliveUnit = TimeUnit.MILLISECONDS;

    /**
     * already tuned executors
     * key : hashcode , value : true
     */
    private static SparseArray<Boolean> tunedExecutors = new SparseArray<>();

    public static void executeTuned(Executor executor, Runnable runnable, String tag) {
        if (executor instanceof ThreadPoolExecutor) {
            tuneThreadPool((ThreadPoolExecutor) executor);
        }
        executor.execute(runnable);
    }

    public static Future submitRunnable(ExecutorService executor, Runnable runnable, String tag) {
        if (executor instanceof ThreadPoolExecutor)
            tuneThreadPool((ThreadPoolExecutor) executor);
        return executor.submit(runnable);
    }

    public static Future submitCallable(ExecutorService executor, Callable callable, String tag) {
        if (executor instanceof ThreadPoolExecutor)
            tuneThreadPool((ThreadPoolExecutor) executor);
        return executor.submit(callable);
    }

    public static ScheduledFuture scheduleRunnable(ScheduledExecutorService executor, Runnable command, long delay, TimeUnit unit, String tag) {
        if (executor instanceof ThreadPoolExecutor) {
            tuneThreadPool((ThreadPoolExecutor) executor);
        }
        return executor.schedule(command, delay, unit);
    }

    public static ScheduledFuture scheduleCallable(ScheduledExecutorService executor, Callable callable, long delay, TimeUnit unit, String tag) {
        if (executor instanceof ThreadPoolExecutor) {
            tuneThreadPool((ThreadPoolExecutor) executor);
        }
        return executor.schedule(callable, delay, unit);
    }

    /**
     * Records the executor before the checks, so a pool skipped as small is never revisited.
     * Example: core 8 with a 60 s keep-alive becomes core 3, with core timeout on and a 5000 ms
     * keep-alive; a pool with 3 or fewer core threads, or a single-thread pool, is left as is.
     */
    private static synchronized void tuneThreadPool(ThreadPoolExecutor executor) {
        if (tunedExecutors.get(executor.hashCode()) != null) {
            return;
        } else {
            tunedExecutors.put(executor.hashCode(), true);
        }
        if (executor.getCorePoolSize() == 1 && executor.getMaximumPoolSize() == 1) {
            return;
        }

        if (executor.getCorePoolSize() <= 3) {
            return;
        }
        executor.setCorePoolSize(3);
        // allowCoreThreadTimeOut throws IllegalArgumentException when the keep-alive time is not
        // positive, hence the check; a zero keep-alive leaves core threads alive.
        if (executor.getKeepAliveTime(keepAliveUnit) > 0) {
            executor.allowCoreThreadTimeOut(true);
        }

        // Only shortens the keep-alive; a pool already under five seconds keeps its own value.
        if (executor.getKeepAliveTime(keepAliveUnit) > keepAliveMillis) {
            executor.setKeepAliveTime(keepAliveMillis, keepAliveUnit);
        }
    }
}
