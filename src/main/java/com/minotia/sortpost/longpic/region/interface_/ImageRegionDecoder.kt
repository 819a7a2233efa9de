package com.minotia.sortpost.longpic.region.interface_

import android.content.Context
import android.net.Uri
import com.minotia.sortpost.longpic.region.model.DecodeRegionModel

/**
 * Decodes rectangles of one large image: load opens it, decode reads one region in the
 * background, recycle closes it.
 */
interface ImageRegionDecoder {
    fun load(context: Context, uri: Uri)
    fun decode(model: DecodeRegionModel, callBack: ImageRegionDecodeCallBack): ImageRegionDecodeWorker
    fun recycle()
}
