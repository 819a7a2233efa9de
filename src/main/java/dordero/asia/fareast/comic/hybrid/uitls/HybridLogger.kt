package dordero.asia.fareast.comic.hybrid.uitls

import android.util.Log

/**
 * Log lines of the web page bridge.
 */
object HybridLogger {
    @JvmStatic
    fun d(tag: String, message: String) = Log.d(tag, message)

    @JvmStatic
    fun i(tag: String, message: String) = Log.i(tag, message)

    @JvmStatic
    fun info(tag: String, message: String) = Log.i(tag, message)

    @JvmStatic
    fun log(tag: String, message: String) = Log.d(tag, message)

    @JvmStatic
    fun error(tag: String, message: String) = Log.e(tag, message)
}
