package dordero.asia.fareast.comic.hybrid.ui.view.image

import android.graphics.BitmapFactory
import android.util.Base64
import java.io.File

/**
 * A picked image file as a web page's picture commands read it: its size in pixels, read from the
 * file's header without decoding the pixels. A file that is no image gives 0 x 0. The older bridge
 * reads its byte size and its bytes in Base64.
 */
class HybridImage {
    var width = 0
        private set
    var height = 0
        private set

    var size = 0L
        private set
    var content = ""
        private set

    fun load(file: File) {
        val bytes = if (file.canRead()) file.readBytes() else ByteArray(0)
        size = bytes.size.toLong()
        content = Base64.encodeToString(bytes, Base64.NO_WRAP)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        width = maxOf(options.outWidth, 0)
        height = maxOf(options.outHeight, 0)
    }
}
