package com.cyvetec.client.library.kklog

/**
 * Settings of the kklog file logger: the directory the log files go to, the write buffer size,
 * whether memory-mapped writing may be used and the size at which a log file stops growing.
 */
class Config {
    var cacheSize: Int = 8 * 1024
    var isMmapEnabled: Boolean = false
    var logDir: String? = null
    var maxLogSize: Int = 5 * 1024 * 1024
}
