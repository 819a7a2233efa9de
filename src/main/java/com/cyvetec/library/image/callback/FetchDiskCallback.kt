package com.cyvetec.library.image.callback

import java.io.File

/**
 * 把图片取到磁盘缓存
 */
interface FetchDiskCallback {
    fun onSuccess(file: File)

    fun onFailure(throwable: Throwable)
}
