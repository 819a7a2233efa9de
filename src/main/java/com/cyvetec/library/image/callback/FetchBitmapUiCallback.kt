package com.cyvetec.library.image.callback

/**
 * 取位图，结果在主线程回调
 */
abstract class FetchBitmapUiCallback : FetchBitmapCallback
