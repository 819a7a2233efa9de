package com.cyvetec.library.base.listener

/**
 * Hands a result back to the caller of an asynchronous task.
 */
fun interface ICallback<T> {
    fun onCallback(result: T)
}
