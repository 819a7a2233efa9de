package com.cyvetec.library.tracker.sdk

/**
 * 埋点存取任务的执行线程
 */
interface IDatabaseExecutor {
    fun execute(r: Runnable)
}
