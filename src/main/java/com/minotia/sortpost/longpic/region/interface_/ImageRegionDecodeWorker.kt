package com.minotia.sortpost.longpic.region.interface_

/** A region decode under way; cancel drops its result. */
interface ImageRegionDecodeWorker {
    fun cancel()
}
