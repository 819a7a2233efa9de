package com.cyvetec.library.libgoogleupload.libapi

import android.content.Context
import android.util.Log
import java.io.File

/**
 * Uploads user files (avatars) to the cloud storage of the build's channel and tells the one
 * registered listener how it goes. No storage service is configured in this build, so an upload
 * starts and then fails; a missing or unreadable file fails at once.
 */
object TXUploadManager {

    var buildChannel: TXUploadBuildChannel = TXUploadBuildChannel.EN

    private var uploadListener: UpLoadListener? = null

    fun setUploadListener(listener: UpLoadListener?) {
        uploadListener = listener
    }

    fun upload(context: Context, fileType: FileType, file: File) {
        val listener = uploadListener
        listener?.onStateChanged(UpLoadState.START, null)
        if (!file.canRead()) {
            listener?.onStateChanged(UpLoadState.FAILED, null)
            return
        }
        Log.w("TXUploadManager", "no cloud storage for channel $buildChannel, $fileType ${file.name} not uploaded")
        listener?.onStateChanged(UpLoadState.FAILED, null)
    }
}
