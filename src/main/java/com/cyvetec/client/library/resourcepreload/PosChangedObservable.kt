package com.cyvetec.client.library.resourcepreload

/** Tells its observers when the first or last visible position of a list changes. */
interface PosChangedObservable {
    fun addObserver(observer: PosChangedObserver)
}
