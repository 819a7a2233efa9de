package com.minotia.sortpost.longpic.region.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.minotia.sortpost.longpic.region.DecodeRegionExecutor
import com.minotia.sortpost.longpic.region.interface_.ImageRegionDecodeCallBack
import com.minotia.sortpost.longpic.region.interface_.ImageRegionDecodeWorker
import com.minotia.sortpost.longpic.region.interface_.ImageRegionDecoder
import com.minotia.sortpost.longpic.region.model.DecodeRegionModel
import java.io.File

/**
 * Region decoder of a local image file (a path or file:// uri): slices of a long image are read
 * on DecodeRegionExecutor, scaled down by a power of two to about the requested width.
 */
class FileBitmapRegionDecoder : ImageRegionDecoder {
    private var decoder: BitmapRegionDecoder? = null
    private val main = Handler(Looper.getMainLooper())

    @Synchronized
    override fun load(context: Context, uri: Uri) {
        if (decoder != null) return
        val path = uri.path ?: return
        if (File(path).exists()) decoder = BitmapRegionDecoder.newInstance(path, false)
    }

    override fun decode(model: DecodeRegionModel, callBack: ImageRegionDecodeCallBack): ImageRegionDecodeWorker {
        val worker = object : ImageRegionDecodeWorker {
            @Volatile var cancelled = false
            override fun cancel() { cancelled = true }
        }
        DecodeRegionExecutor.execute(Runnable {
            val result = runCatching {
                load(model.context, model.uri)
                val options = BitmapFactory.Options()
                var sample = 1
                while (model.requestWidth > 0 && model.rect.width() / (sample * 2) >= model.requestWidth) sample *= 2
                options.inSampleSize = sample
                synchronized(this) { decoder!!.decodeRegion(model.rect, options) }
                        ?: throw IllegalStateException("no region decoded from ${model.uri}")
            }
            main.post {
                if (worker.cancelled) return@post
                result.fold({ callBack.onDecodeSuccess(it) }, { callBack.onDecodeFailed(it) })
            }
        })
        return worker
    }

    @Synchronized
    override fun recycle() {
        decoder?.recycle()
        decoder = null
    }
}
