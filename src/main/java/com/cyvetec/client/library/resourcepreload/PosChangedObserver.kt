package com.cyvetec.client.library.resourcepreload

interface PosChangedObserver {
    /** Scrolling back: newPos is the edge the list moves towards. */
    fun onFirstPosChanged(newPos: Int, itemCount: Int)

    /** Scrolling on: newPos is the edge the list moves towards. */
    fun onLastPosChanged(newPos: Int, itemCount: Int)
}
