package com.cyvetec.client.library.kklog

/**
 * Levels of the kklog file logger, lowest first; [level] is the number the web log protocol sends.
 */
enum class LogLevel(val level: Int) {
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6)
}
