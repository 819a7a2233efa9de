package com.cyvetec.library.libgoogleupload.libapi

import android.content.Context
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.net.request.NetRequest
import dordero.asia.fareast.comic.network.DomainConfig
import dordero.asia.fareast.net.RestClient
import java.io.File
import java.net.URLConnection
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import org.json.JSONObject

/**
 * The upload module's manager. Its cloud storage SDK can't be had here, so it uploads user files
 * (avatars, web-page pictures) with the app's own network client to POST {API host}/upload/{file
 * type}?name=..., a path of our choice as the code names no storage host, and tells the one registered listener how it goes: START on the caller's thread, then on a
 * worker thread the bytes sent (in percent) and COMPLETED with the stored file's URL (the answer's
 * data.url), or FAILED for no file or a missing one, a network error or a refused upload.
 */
object TXUploadManager {

    /** Chose the SDK's region; nothing here reads it. */
    var buildChannel: TXUploadBuildChannel = TXUploadBuildChannel.EN

    private var uploadListener: UpLoadListener? = null

    fun setUploadListener(listener: UpLoadListener?) {
        uploadListener = listener
    }

    fun upload(context: Context, fileType: FileType, file: File?) {
        val listener = uploadListener
        listener?.onStateChanged(UpLoadState.START, null)
        ThreadPoolUtils.execute {
            val url = try {
                val bytes = file!!.readBytes()
                val body = object : RequestBody() {
                    override fun contentType() = MediaType.parse(URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream")
                    override fun contentLength() = bytes.size.toLong()
                    override fun writeTo(sink: BufferedSink) {
                        for (start in bytes.indices step 8192) {
                            val end = minOf(start + 8192, bytes.size)
                            sink.write(bytes, start, end - start)
                            listener?.onProgress(end * 100 / bytes.size)
                        }
                    }
                }
                val target = HttpUrl.get(DomainConfig.SERVER_API.getBaseUrl()).newBuilder()
                    .addPathSegments("upload/" + fileType.name.lowercase()).addQueryParameter("name", file.name).build()
                val response = RestClient.newCall(NetRequest.wrap(Request.Builder().url(target).post(body).build())).execute()
                JSONObject(response.body()).getJSONObject("data").getString("url")
            } catch (e: Exception) {
                null
            }
            listener?.onStateChanged(if (url == null) UpLoadState.FAILED else UpLoadState.COMPLETED, url)
        }
    }
}
