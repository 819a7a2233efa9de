package com.cyvetec.library.image.proxy

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.cyvetec.library.image.request.Request

/**
 * 可由 KKImageRequestBuilder 加载图片的视图
 */
interface IKKSimpleDraweeView {
    fun setRequest(request: Request?)

    fun getRequest(): Request?

    fun setImageBitmap(bitmap: Bitmap?)

    fun setImageDrawable(drawable: Drawable?)
}
