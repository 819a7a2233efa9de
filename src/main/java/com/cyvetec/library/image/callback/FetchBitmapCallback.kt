package com.cyvetec.library.image.callback

import android.graphics.Bitmap

/**
 * Callback that gets called when the source bitmap is fetched.
 */
interface FetchBitmapCallback {
    /**
     * Called when we have our Bitmap fetched
     */
    fun onSuccess(bitmap: Bitmap)

    /**
     * Called when the Bitmap fetch failed for some reason
     */
    fun onFailure(throwable: Throwable)
}
