// Stand-in for Google Play services' Task (com.google.android.gms.tasks): the finished result of an
// operation, either a value or an exception. Tasks makes them. Completion listeners run on the main
// thread, after the call that adds them.
package com.google.android.gms.tasks

import android.app.Activity
import android.os.Handler
import android.os.Looper

class Task<TResult> internal constructor(
    private val value: TResult?,
    val exception: Exception?
) {
    val isSuccessful: Boolean
        get() = exception == null

    /** The value; throws (wrapping the exception) when the task failed. */
    @Suppress("UNCHECKED_CAST")
    val result: TResult
        get() {
            if (exception != null) throw RuntimeException(exception)
            return value as TResult
        }

    /** As result, but a failure of the given type is thrown as it is. */
    @Throws(Throwable::class)
    fun <X : Throwable> getResult(exceptionType: Class<X>): TResult {
        if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception)!!
        return result
    }

    fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
        return this
    }

    /** As addOnCompleteListener, but the listener is dropped when the activity is gone by then. */
    fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<TResult>): Task<TResult> {
        Handler(Looper.getMainLooper()).post {
            if (!activity.isDestroyed) listener.onComplete(this)
        }
        return this
    }
}
