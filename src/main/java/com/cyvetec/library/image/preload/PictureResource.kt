package com.cyvetec.library.image.preload

import com.cyvetec.client.library.resourcepreload.PreloadableResource
import com.cyvetec.library.image.request.KKImageRequestBuilder

/** A picture a list item will show, fetched into the image cache at the model's size. */
class PictureResource : PreloadableResource {

    private var model: PictureModel? = null

    fun setPictureModel(model: PictureModel) {
        this.model = model
    }

    override fun preload() {
        val model = model ?: return
        if (model.url.isNullOrEmpty()) {
            return
        }
        KKImageRequestBuilder.create(model.isDynamic)
            .url(model.url)
            .localFile(model.isLocalImage)
            .resize(model.width, if (model.height > 0) model.height else model.width)
            .fetch(null)
    }
}
