package dordero.asia.fareast.comic.hybrid.ui.view.image

import org.json.JSONObject

/**
 * What a web page's album and camera commands answer with: the picked image's key (the page's
 * own), file name, MIME type, size in pixels and format, and whether the image could be read.
 * The older bridge's album and camera answer with the name, format (the file's type), byte size
 * and Base64 content instead, and may mark the pick canceled.
 */
class HybridImageData {
    @JvmField
    var key: String? = null
    @JvmField
    var name: String? = null
    @JvmField
    var content: String? = null
    @JvmField
    var size = 0L
    var fileName: String? = null
    var mimeType: String? = null
    var width = 0
    var height = 0
    @JvmField
    var format: Any = 0
    private var status = STATUS_FAILED

    fun setSuccess() { status = STATUS_SUCCESS }

    fun setFailed() { status = STATUS_FAILED }

    fun setCanceled() { status = STATUS_CANCELED }

    /** Settles the status once the fields are set: an image whose size was read is ready. */
    fun prepare() {
        status = if (width > 0 && height > 0) STATUS_SUCCESS else STATUS_FAILED
    }

    fun toJson(): JSONObject = JSONObject()
        .put("key", key)
        .put("status", status)
        .put("file_name", fileName)
        .put("mime_type", mimeType)
        .put("width", width)
        .put("height", height)
        .put("format", format)
        .putOpt("name", name)
        .putOpt("content", content)
        .put("size", size)

    companion object {
        const val STATUS_SUCCESS = 0
        const val STATUS_FAILED = 1
        const val STATUS_CANCELED = 2
    }
}
