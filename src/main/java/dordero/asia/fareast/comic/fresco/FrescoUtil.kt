package dordero.asia.fareast.comic.fresco

import android.content.Context
import com.cyvetec.library.base.Global
import java.io.File

/**
 * Start-up and size of the image loader's disk cache (the `kk_image` folder in the app's cache
 * directory that com.cyvetec.library.image's engine writes).
 */
object FrescoUtil {

    private fun cacheDir(context: Context): File = File(context.cacheDir, "kk_image")

    @JvmStatic
    fun init(context: Context) {
        cacheDir(context).mkdirs()
    }

    /**
     * Bytes held in the image disk cache.
     */
    @JvmStatic
    fun getDiskCacheSize(): Long {
        return cacheDir(Global.getContext()).listFiles()?.sumOf { it.length() } ?: 0L
    }
}
