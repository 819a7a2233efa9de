package com.minotia.sortpost.longpic.region.interface_

import android.graphics.Bitmap

/** The end of one region decode, called on the main thread. */
interface ImageRegionDecodeCallBack {
    fun onDecodeSuccess(bitmap: Bitmap)
    fun onDecodeFailed(exception: Throwable)
}
