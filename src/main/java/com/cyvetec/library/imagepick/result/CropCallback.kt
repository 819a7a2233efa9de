package com.cyvetec.library.imagepick.result

fun interface CropCallback {
    fun onCrop(result: CropResult)
}
