package com.cyvetec.library.ui.imageset

import com.cyvetec.library.image.preload.PictureModel
import com.cyvetec.library.image.request.KKImageRequestBuilder

/**
 * Sees (and may change) the request of each image page of a [KKImageSetView] before it is sent.
 */
interface ImageLoadInterceptor {
    fun intercept(position: Int, pictureModel: PictureModel, builder: KKImageRequestBuilder)
}
