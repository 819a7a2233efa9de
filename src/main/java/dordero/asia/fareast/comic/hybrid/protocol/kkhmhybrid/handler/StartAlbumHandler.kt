/*
 * Lets H5 pick an image, compresses it, and sends the prepared image data back tagged with the
 * request's key. The handler checks that key is a string and that type is a JSON array, then
 * copies each array entry into a list of strings, so ["jpg", 2] becomes "jpg" and "2". The picked
 * URI is resolved to a file path, compressed, and checked for readability, and an unreadable
 * result ends with a BIZ_ERROR reply.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.arch.base.BaseArchActivity
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.imagepick.ImagePick
import com.cyvetec.library.imagepick.utils.UriUtil
import org.json.JSONArray
import unnamed.ProtocolError
import java.io.File

/**
 *
 * H5 开启相册
 *
 */
@HybridEvent
class StartAlbumHandler : BasePictureHandler() {

    companion object {
        const val KEY = "key"
        const val TYPE = "type"
    }

    override fun handleEvent(request: Request, callback: EventCallback) {
        checkParamType(this, request.getParams(), KEY, String::class.java)
        checkParamType(this, request.getParams(), TYPE, JSONArray::class.java)
        val context = (presenter.getContext() as BaseArchActivity)
        val array = request.getParams()!!.optJSONArray(TYPE)
        val types = mutableListOf<String>()
        for (index in 0 until array.length()) {
            types.add(array.get(index).toString())
        }
        ImagePick.pickImage(context) {
            val localMedia = File(UriUtil.getPathFromUri(context, it))
            ImagePick.compressImage(context, localMedia) { file ->
                if (!isFileReadable(file)) {
                    sendResponse(
                        ProtocolError.BIZ_ERROR.code,
                        "文件异常"
                    )
                    return@compressImage
                }
                // Building and preparing the image data runs on the thread pool, not in the
                // compress callback.
                ThreadPoolUtils.execute {
                    processSelectedFile(file, request)
                }
            }
        }
    }

    private fun processSelectedFile(file: File, request: Request) {
        val data = createImageData(file)
        data.key = request.getParams()?.optString(KEY)
        data.prepare()
        sendSuccessResponse(data.toJson())
    }


}
