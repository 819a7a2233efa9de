package com.cyvetec.client.library.kklog

import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The kklog file logger: after [init] each line at or above the set level is appended to
 * `<logDir>/kklog_<yyyyMMdd>.log`; a day's file stops growing at the configured size.
 */
object LogManager {

    private var config: Config? = null
    private var logLevel = LogLevel.INFO
    private var consoleLog = false
    private val lock = Any()

    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }

    fun enableConsoleLog() {
        consoleLog = true
    }

    fun init(config: Config) {
        this.config = config
        config.logDir?.let { File(it).mkdirs() }
    }

    fun isEnabled(): Boolean = config?.logDir != null

    fun getLogDir(): String? = config?.logDir

    internal fun write(level: LogLevel, module: String, tag: String, msg: String?, tr: Throwable?) {
        if (level.ordinal < logLevel.ordinal) return
        val text = if (tr == null) msg.orEmpty() else msg.orEmpty() + '\n' + stackTrace(tr)
        if (consoleLog) Log.println(level.level, tag, text)
        val dir = config?.logDir ?: return
        val now = Date()
        val file = File(dir, "kklog_" + SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log")
        val line = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + ' ' + level.name[0] + '/' +
                (if (module.isEmpty()) "" else "$module/") + tag + ": " + text + '\n'
        synchronized(lock) {
            if (file.length() + line.length > (config?.maxLogSize ?: Int.MAX_VALUE)) return
            try {
                FileWriter(file, true).use { it.write(line) }
            } catch (e: IOException) {
                Log.w("LogManager", "kklog write failed", e)
            }
        }
    }

    private fun stackTrace(tr: Throwable): String {
        val sw = StringWriter()
        tr.printStackTrace(PrintWriter(sw))
        return sw.toString()
    }
}
