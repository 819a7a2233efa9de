package com.cyvetec.library.imagepick.result

import android.net.Uri

/**
 * Outcome of picking an image from the gallery.
 */
sealed class PickResult {
    class Success(val uri: Uri) : PickResult()

    object Cancelled : PickResult()

    class Unknown(val throwable: Throwable) : PickResult()
}
