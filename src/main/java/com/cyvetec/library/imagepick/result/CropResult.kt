package com.cyvetec.library.imagepick.result

import android.net.Uri

/**
 * Outcome of cropping an image; NoCropHandler when no app on the device crops.
 */
sealed class CropResult {
    class Success(val uri: Uri) : CropResult()

    object Cancelled : CropResult()

    object NoCropHandler : CropResult()

    class Unknown(val throwable: Throwable) : CropResult()
}
