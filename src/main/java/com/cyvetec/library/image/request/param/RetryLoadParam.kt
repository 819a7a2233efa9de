package com.cyvetec.library.image.request.param

/**
 * 失败重试参数
 */
class RetryLoadParam private constructor() {
    var maxRetryCount: Int = 1
        private set

    private var errorMessage: String? = null
    private var failedCallback: (() -> Unit)? = null

    fun maxRetryCount(count: Int): RetryLoadParam {
        maxRetryCount = count
        return this
    }

    /**
     * 最终加载失败时给用户的提示（空串表示不提示）
     */
    fun setErrorMessage(message: String?): RetryLoadParam {
        errorMessage = message
        return this
    }

    fun getErrorMessage(): String? = errorMessage

    /**
     * 最终加载失败（重试用尽）时调用
     */
    fun setFailedCallback(callback: (() -> Unit)?): RetryLoadParam {
        failedCallback = callback
        return this
    }

    fun getFailedCallback(): (() -> Unit)? = failedCallback

    companion object {
        fun create(): RetryLoadParam = RetryLoadParam()
    }
}
