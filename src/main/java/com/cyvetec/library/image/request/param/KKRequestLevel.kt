package com.cyvetec.library.image.request.param

/**
 * 请求最低可以到达的层级：DISK_CACHE 表示只查缓存，不走网络
 */
enum class KKRequestLevel {
    FULL_FETCH,
    DISK_CACHE,
    BITMAP_MEMORY_CACHE
}
