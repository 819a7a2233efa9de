package com.cyvetec.library.image.callback

import com.cyvetec.library.image.request.Request

/**
 * 预取：图片已进入缓存
 */
interface PreFetchBitmapCallback {
    fun onSuccess(request: Request)

    fun onFailure(throwable: Throwable) {}
}
