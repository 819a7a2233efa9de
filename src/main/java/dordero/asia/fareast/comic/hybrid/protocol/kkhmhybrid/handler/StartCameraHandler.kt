/*
 * Picks an image through ImagePick and returns its prepared data to H5, tagged with the request's
 * key, with no compression step. After the string check on key, the picked URI is resolved to a
 * file, and an unreadable file is logged and answered with BIZ_ERROR.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import androidx.appcompat.app.AppCompatActivity
import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.imagepick.ImagePick
import com.cyvetec.library.imagepick.utils.UriUtil
import dordero.asia.fareast.comic.hybrid.uitls.HybridLogger
import unnamed.ProtocolError
import java.io.File

/**
 *
 * 批评h5开启相册
 *
 */
@HybridEvent
class StartCameraHandler : BasePictureHandler() {

    companion object {
        const val KEY = "key"
    }

    override fun handleEvent(request: Request, callback: EventCallback) {
        checkParamType(this, request.getParams(), KEY, String::class.java)
        val context= (presenter.getContext() as AppCompatActivity)
        ImagePick.pickImage(context) {
            val localMedia = File(UriUtil.getPathFromUri(context, it))
            if (!isFileReadable(localMedia)) {
                HybridLogger.log("StartCameraHandler", "onResult, but the medias is invalid")
                sendResponse(
                    ProtocolError.BIZ_ERROR.code,
                    "文件异常"
                )
                return@pickImage
            }
            // The file is handed to the thread pool, so createImageData, prepare and the success
            // reply all run off the pick callback.
            ThreadPoolUtils.execute {
                processSelectedFile(localMedia, request)
            }
        }
    }

    private fun processSelectedFile(file: File, request: Request) {
        val data = createImageData(file)
        // optString reads the key again from the request captured by the lambda, which is the same
        // value that was checked on entry.
        data.key = request.getParams()?.optString(KEY)
        data.prepare()
        sendSuccessResponse(data.toJson())
    }

}
