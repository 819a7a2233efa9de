package com.cyvetec.library.libgoogleupload.libapi

/**
 * Told of an upload's progress and state; on COMPLETED the response is the uploaded file's URL.
 */
interface UpLoadListener {
    fun onProgress(progress: Int)

    fun onStateChanged(upLoadState: UpLoadState, response: String?)
}
