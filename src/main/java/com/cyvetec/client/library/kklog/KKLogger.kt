package com.cyvetec.client.library.kklog

/**
 * A kklog logger for one module (business); every call goes to [LogManager].
 */
class KKLogger private constructor(private val module: String) {

    companion object {
        @JvmStatic
        fun with(module: String): KKLogger = KKLogger(module)

        @JvmStatic
        fun of(module: String): KKLogger = KKLogger(module)

        @JvmStatic
        fun module(module: String): KKLogger = KKLogger(module)
    }

    fun debug(tag: String, msg: String?) = LogManager.write(LogLevel.DEBUG, module, tag, msg, null)

    fun info(tag: String, msg: String?) = LogManager.write(LogLevel.INFO, module, tag, msg, null)

    fun warn(tag: String, tr: Throwable?, msg: String?) = LogManager.write(LogLevel.WARN, module, tag, msg, tr)

    fun error(tag: String, tr: Throwable?, msg: String?) = LogManager.write(LogLevel.ERROR, module, tag, msg, tr)

    fun d(tag: String, msg: String?) = debug(tag, msg)

    fun i(tag: String, msg: String?) = info(tag, msg)

    fun w(tag: String, msg: String?) = warn(tag, null, msg)

    fun e(tag: String, msg: String?) = error(tag, null, msg)
}
