package com.cyvetec.library.image.request.param

/**
 * 失败重试参数
 */
class RetryLoadParam private constructor() {
    var maxRetryCount: Int = 1
        private set

    fun maxRetryCount(count: Int): RetryLoadParam {
        maxRetryCount = count
        return this
    }

    companion object {
        fun create(): RetryLoadParam = RetryLoadParam()
    }
}
