package com.cyvetec.library.image.request.param

/**
 * 后处理结果的缓存键
 */
data class KKCacheKey(val key: String)
