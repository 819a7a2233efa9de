// Stand-in for Google Play services' Tasks (com.google.android.gms.tasks): makes finished Tasks.
package com.google.android.gms.tasks

object Tasks {
    @JvmStatic
    fun <TResult> forResult(result: TResult): Task<TResult> = Task(result, null)

    @JvmStatic
    fun <TResult> forException(e: Exception): Task<TResult> = Task(null, e)
}
