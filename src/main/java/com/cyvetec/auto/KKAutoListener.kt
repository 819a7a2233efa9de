package com.cyvetec.auto

/**
 * Auto-read events. The engine reports a finished chain (onFinished) or a stopped one (onStopped);
 * the manager reports onComplete when nothing is left to run from the current offset. Callers
 * implement the two auto-read callbacks.
 */
interface KKAutoListener {
    fun onAutoReadFinished()

    fun onAutoReadStopped()

    fun onFinished() = onAutoReadFinished()

    fun onStopped() = onAutoReadStopped()

    fun onComplete() = onAutoReadFinished()
}
