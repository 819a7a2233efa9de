package com.cyvetec.client.library.resourcepreload

/**
 * Preloads the resources of the items a list is about to show: when its visible edge moves, the
 * next [count] positions in the direction of the scroll are fetched.
 */
object ResourcePreloadManager {

    fun register(observable: PosChangedObservable, supplier: PosBasedDataSupplier, count: Int) {
        observable.addObserver(object : PosChangedObserver {
            override fun onFirstPosChanged(newPos: Int, itemCount: Int) {
                preload(supplier, (newPos - count).coerceAtLeast(0) until newPos.coerceAtMost(itemCount))
            }

            override fun onLastPosChanged(newPos: Int, itemCount: Int) {
                preload(supplier, (newPos + 1) until (newPos + 1 + count).coerceAtMost(itemCount))
            }
        })
    }

    private fun preload(supplier: PosBasedDataSupplier, positions: IntRange) {
        for (pos in positions) {
            supplier.getResource(pos)?.preload()
        }
    }
}
