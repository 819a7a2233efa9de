package dordero.asia.fareast.comic.hybrid.ui.view.image

import android.graphics.BitmapFactory
import java.io.File

/**
 * A picked image file as a web page's picture commands read it: its size in pixels, read from the
 * file's header without decoding the pixels. A file that is no image gives 0 x 0.
 */
class HybridImage {
    var width = 0
        private set
    var height = 0
        private set

    fun load(file: File) {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        width = maxOf(options.outWidth, 0)
        height = maxOf(options.outHeight, 0)
    }
}
