/*
 * Lets a web page pick one image from the device and upload it, reporting progress through status
 * replies tagged with the request key. handleEvent validates the parameters, sends status 2 and
 * opens the image picker. The picked file goes to uploadFile, which sends status 4 and zips the
 * upload Observable on the io scheduler, observing on the main thread. upload wraps the
 * listener-based TXUploadManager in an Observable that emits a status 0 reply with the uploaded
 * address under qinniu_key. buildUploadResult shapes that reply for single or multiple selection,
 * and failures go out as status 1 through uploadFailed.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.imagepick.ImagePick
import com.cyvetec.library.imagepick.utils.UriUtil
import com.cyvetec.library.libgoogleupload.libapi.FileType
import com.cyvetec.library.libgoogleupload.libapi.TXUploadManager
import com.cyvetec.library.libgoogleupload.libapi.UpLoadListener
import com.cyvetec.library.libgoogleupload.libapi.UpLoadState
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ProtocolError

@HybridEvent
class UploadImageHandler : AbsHybridHandler() {
    /**
     * buildResponse reads this, so it must be assigned before any status reply; the early space
     * error goes through sendResponse and does not need it.
     */
    private lateinit var requestKey: String
    private var isUploading = false
    private var isMultiple = false
    private var needThumbBase64 = false

    /**
     * Returns false from the moment isUploading is set in handleEvent until resetUploadState,
     * uploadFailed or onData clears it, and true otherwise.
     */
    override fun isPersistent(): Boolean {
        return !isUploading
    }

    override fun handleEvent(request: Request, callback: EventCallback) {
        checkParamType(request.params, "key", String::class.java)
        checkParamType(request.params, "size", Long::class.java)
        checkParamType(request.params, "type", JSONArray::class.java)
        checkParamType(request.params, "width", Int::class.java, true)
        checkParamType(request.params, "height", Int::class.java, true)
        checkParamType(request.params, "space", String::class.java)
        //对应的相册里面，最多可选择多少图片
        checkParamType(request.params, "media_count", Int::class.java, true)
        checkParamType(request.params, "need_location_path", Boolean::class.java, true)
        checkParamType(request.params, "need_thumb_base64", Boolean::class.java, true)
        checkParamType(request.params, "wh_scale", Double::class.java, true)
        checkParamType(request.params, "album_type", Int::class.java, true)
        checkParamType(request.params, "least_width", Int::class.java, true)

        val params = request.params!!
        val space = params.getString("space")
        // A blank space stops here with a bad-request code, before requestKey is set and before
        // any status 2 reply.
        if (space.isNullOrEmpty()) {
            sendResponse(ProtocolError.BAD_REQUEST.code, "Unsupported space: $space")
            return
        }
        requestKey = params.getString("key")
        // Any exception while reading the flag, such as a missing key, leaves needThumbBase64
        // false.
        needThumbBase64 = try {
            params.getBoolean("need_thumb_base64")
        } catch (e: java.lang.Exception) {
            false
        }
        // media_count defaults to 1, so only values above 1 select the list-shaped result in
        // buildUploadResult.
        isMultiple= params.optInt("media_count", 1) > 1

        // Status 2 goes out before the type list is checked, so an empty type entry later in the
        // loop follows it with status 1 and no picker is opened.
        sendSuccessResponse(buildResponse(2))
        isUploading = true
        val typeArray: JSONArray? = params.optJSONArray("type")
        val types: MutableList<String> = ArrayList<String>()
        if (typeArray != null && typeArray.length() > 0) {
            val length: Int = typeArray.length()
            for (i in 0 until length) {
                if (TextUtils.isEmpty(typeArray.optString(i))) {
                    uploadFailed()
                    return
                }
                // Each type is lowercased and reduced to a dotted form: "JPG" becomes ".jpg",
                // "photo.PNG" becomes ".png" (from the first dot on), and ".gif" stays as it is
                // because its dot is at index 0; repeats are skipped.
                val lowerCaseType: String = typeArray.optString(i).lowercase(Locale.getDefault())
                var type: String = lowerCaseType
                val end: Int = lowerCaseType.indexOf(".")
                if (end < 0) {
                    type = ".$lowerCaseType"
                } else if (end > 0) {
                    type = lowerCaseType.substring(end)
                }
                if (types.contains(type)) {
                    continue
                } else {
                    types.add(type)
                }
            }
        }
        // The picker's Uri is turned into a file path, the loading indicator is shown, and the
        // upload starts with the space checked above.
        ImagePick.pickImage(presenter.getContext() as AppCompatActivity) { uri ->
            val context = presenter.getContext()!!
            val file = File(UriUtil.getPathFromUri(context, uri))
            presenter.setLoading(true, 1)
            uploadFile(space, file)
        }
    }

    /**
     * Clears isUploading and sends status 4; uploadFile calls this before it subscribes to the
     * upload.
     */
    private fun resetUploadState() {
        isUploading = false
        sendSuccessResponse(buildResponse(4))
    }

    private fun uploadFailed() {
        isUploading = false
        sendSuccessResponse(buildResponse(1))
    }

    private fun buildResponse(status: Int): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("key", requestKey)
        jsonObject.put("status", status)
        return jsonObject
    }


    private fun uploadFile(space: String, file: File) {
        resetUploadState()
        val fileList = ArrayList<Observable<Any>>()
        fileList.add(upload(file))

        if (fileList.size > 0) {
            // zip waits for every Observable in the list and passes their values, in order, to
            // buildUploadResult; with the single upload here it fires once that upload emits.
            Observable.zip(fileList) { objects: Array<Any?> ->
                buildUploadResult(objects)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any?> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(o: Any) {
                        onData(o as JSONObject)
                    }

                    fun onData(result: JSONObject) {
                        isUploading = false
                        presenter.setLoading(false, 1)
                        sendSuccessResponse(result)
                    }

                    // Any error, including the IOException from a failed upload, hides the loading
                    // indicator and sends status 1.
                    override fun onError(e: Throwable) {
                        presenter.setLoading(false, 1)
                        uploadFailed()
                    }

                    override fun onComplete() {}
                })
        }
    }

    /**
     * Uploads [file] through the app's upload client; emits {"key","status":0,"qinniu_key":url}.
     */
    private fun upload(file: File): Observable<Any> = Observable.create { emitter ->
        TXUploadManager.setUploadListener(object : UpLoadListener {
            override fun onProgress(progress: Int) {}

            // Runs on the io scheduler chosen in uploadFile; COMPLETED emits one reply and
            // completes, FAILED raises an IOException, and every other state is ignored.
            override fun onStateChanged(upLoadState: UpLoadState, response: String?) {
                if (upLoadState == UpLoadState.COMPLETED) {
                    // Example: a completed upload whose response is "u" emits
                    // {"key":requestKey,"status":0,"qinniu_key":"u"}.
                    emitter.onNext(buildResponse(0).put("qinniu_key", response))
                    emitter.onComplete()
                } else if (upLoadState == UpLoadState.FAILED) {
                    // tryOnError drops the error instead of throwing when the stream has already
                    // ended.
                    emitter.tryOnError(IOException("upload of ${file.name} failed"))
                }
            }
        })
        TXUploadManager.upload(presenter.getContext()!!, FileType.Image, file)
    }

    /**
     * With isMultiple set, every JSONObject is gathered into a list under the request key, e.g.
     * {"key":k,"list":[{status 0 reply}]}. Otherwise the first value is returned if it is a
     * JSONObject, and null if not. A null or empty array gives null.
     */
    private fun buildUploadResult(objects: Array<Any?>?): JSONObject? {
        if (objects == null || objects.isEmpty()) {
            return null
        }
        val result: JSONObject?
        if (isMultiple) {
            result = JSONObject()
            result.put("key", requestKey)
            val list = JSONArray()
            for (`object` in objects) {
                if (`object` is JSONObject) {
                    list.put(`object`)
                }
            }
            result.put("list", list)
        } else {
            result =
                if (objects[0] is JSONObject) objects[0] as JSONObject? else null
        }
        return result
    }
}
