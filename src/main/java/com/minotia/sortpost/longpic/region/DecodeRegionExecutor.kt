/*
 * Submits region-decode tasks to one shared pool, passing the pool, a wrapping Runnable and a
 * descriptor string to ThreadPoolAop.submitRunnable and returning the Future it gives back.
 */
package com.minotia.sortpost.longpic.region

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

import dordero.asia.fareast.aop.ThreadPoolAop

object DecodeRegionExecutor {
    /**
     * Only five tasks run at once; later submissions wait in the queue.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(5)
    fun execute(runnable: Runnable): Future<*> {
        return ThreadPoolAop.submitRunnable(
            executor,
            Runnable { runnable.run() },
            "com.minotia.sortpost.longpic.region.DecodeRegionExecutor : execute : (Ljava/lang/Runnable;)Ljava/util/concurrent/Future;"
        )
    }

}
