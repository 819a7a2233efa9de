package com.cyvetec.library.kv.api

/**
 * kv存储的进程模式
 */
enum class KvMode {
    SINGLE_PROCESS_MODE,
    MULTI_PROCESS_MODE
}
