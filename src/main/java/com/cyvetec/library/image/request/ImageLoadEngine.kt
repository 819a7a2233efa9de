package com.cyvetec.library.image.request

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import com.cyvetec.library.base.Global
import com.cyvetec.library.image.proxy.IKKSimpleDraweeView
import com.cyvetec.library.image.request.param.KKAnimationInformation
import com.cyvetec.library.image.request.param.KKImageInfo
import com.cyvetec.library.image.request.param.KKRequestLevel
import com.cyvetec.library.net.interceptor.ServerRedirectInterceptor
import okhttp3.OkHttpClient
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * 图片加载：取原始数据（网络 / 文件 / content / 资源），写入磁盘缓存，
 * 用 BitmapFactory 按请求尺寸解码，放入内存缓存后在主线程交给视图。
 * Fresco 的原生管线在 JVM 上不能运行，这里只用框架自带的解码。
 */
internal object ImageLoadEngine {

    private val executor = Executors.newFixedThreadPool(3) { r -> Thread(r, "kk-image").apply { isDaemon = true } }
    private val mainHandler = Handler(Looper.getMainLooper())
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(ServerRedirectInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }
    private val memoryCache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8 / 1024).toInt()) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
    }

    private val context: Context
        get() = Global.getContext()

    fun load(view: IKKSimpleDraweeView, request: Request) {
        view.setRequest(request)
        val cached = memoryCache.get(request.cacheKey)
        request.callback?.onStart(cached != null)
        if (cached != null) {
            deliver(view, request, cached)
            return
        }
        if (request.placeHolderResId != 0) {
            view.setImageDrawable(context.resources.getDrawable(request.placeHolderResId, context.theme))
        }
        if (request.uri == null) {
            fail(view, request, IllegalArgumentException("empty image uri"))
            return
        }
        executor.execute {
            try {
                val bitmap = decode(request)
                mainHandler.post { deliver(view, request, bitmap) }
            } catch (e: Throwable) {
                mainHandler.post { fail(view, request, e) }
            }
        }
    }

    fun fetchBitmap(request: Request, onSuccess: (Bitmap) -> Unit, onFailure: (Throwable) -> Unit, onMain: Boolean) {
        val cached = memoryCache.get(request.cacheKey)
        if (cached != null) {
            post(onMain) { onSuccess(cached) }
            return
        }
        executor.execute {
            try {
                val bitmap = decode(request)
                post(onMain) { onSuccess(bitmap) }
            } catch (e: Throwable) {
                post(onMain) { onFailure(e) }
            }
        }
    }

    fun fetchFile(request: Request, onSuccess: (File) -> Unit, onFailure: (Throwable) -> Unit) {
        executor.execute {
            try {
                val file = diskFile(request.uri!!)
                if (!file.exists()) {
                    writeCache(file, readBytes(request.uri))
                }
                mainHandler.post { onSuccess(file) }
            } catch (e: Throwable) {
                mainHandler.post { onFailure(e) }
            }
        }
    }

    fun isInDisk(request: Request): Boolean {
        val uri = request.uri ?: return false
        return if (isNetwork(uri)) diskFile(uri).exists() else true
    }

    private fun post(onMain: Boolean, task: () -> Unit) {
        if (onMain) mainHandler.post(task) else task()
    }

    private fun deliver(view: IKKSimpleDraweeView, request: Request, bitmap: Bitmap) {
        if (view.getRequest() !== request) {
            return
        }
        view.setImageBitmap(bitmap)
        request.callback?.let {
            it.onImageSet(true, KKImageInfo(bitmap.width, bitmap.height), KKAnimationInformation(1, 0, 0))
            it.onEnd(true)
        }
    }

    private fun fail(view: IKKSimpleDraweeView, request: Request, e: Throwable) {
        if (view.getRequest() !== request) {
            return
        }
        if (request.errorPlaceHolderResId != 0) {
            view.setImageDrawable(context.resources.getDrawable(request.errorPlaceHolderResId, context.theme))
        }
        request.callback?.let {
            it.onFailure(e)
            it.onEnd(false)
        }
    }

    private fun decode(request: Request): Bitmap {
        val uri = request.uri ?: throw IOException("empty image uri")
        val bytes = if (isNetwork(uri)) {
            val file = diskFile(uri)
            if (file.exists()) {
                file.readBytes()
            } else {
                if (request.requestLevel != KKRequestLevel.FULL_FETCH) {
                    throw IOException("not in cache: $uri")
                }
                readBytes(uri).also { writeCache(file, it) }
            }
        } else {
            readBytes(uri)
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        val options = BitmapFactory.Options().apply {
            inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, request.resizeWidth, request.resizeHeight)
            request.bitmapConfig?.let { inPreferredConfig = it }
        }
        var bitmap = if (request.region != null) {
            @Suppress("DEPRECATION")
            BitmapRegionDecoder.newInstance(bytes, 0, bytes.size, false)?.let { decoder ->
                try {
                    decoder.decodeRegion(request.region, options)
                } finally {
                    decoder.recycle()
                }
            }
        } else {
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        } ?: throw IOException("cannot decode image: $uri")
        request.postProcessor?.let { processor ->
            processor.process(bitmap, object : com.cyvetec.library.image.request.param.IBitmapFactory {
                override fun createBitmap(width: Int, height: Int): Bitmap? =
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            })?.let { bitmap = it }
        }
        memoryCache.put(request.cacheKey, bitmap)
        return bitmap
    }

    private fun sampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        var size = 1
        if (width <= 0 || height <= 0) {
            return size
        }
        if (reqWidth > 0) {
            while (width / (size * 2) >= reqWidth) size *= 2
        } else if (reqHeight > 0) {
            while (height / (size * 2) >= reqHeight) size *= 2
        }
        return size
    }

    private fun isNetwork(uri: Uri): Boolean = uri.scheme == "http" || uri.scheme == "https"

    private fun readBytes(uri: Uri): ByteArray {
        return when (uri.scheme) {
            "http", "https" -> {
                client.newCall(okhttp3.Request.Builder().url(uri.toString()).build()).execute().use { response ->
                    if (!response.isSuccessful) {
                        throw IOException("HTTP ${response.code()} for $uri")
                    }
                    response.body()?.bytes() ?: throw IOException("empty body for $uri")
                }
            }
            "file", null -> File(uri.path ?: throw IOException("bad file uri $uri")).readBytes()
            "asset" -> context.assets.open(uri.path?.removePrefix("/") ?: throw IOException("bad asset uri $uri")).use { it.readBytes() }
            "res" -> {
                val id = uri.lastPathSegment?.toIntOrNull() ?: throw IOException("bad res uri $uri")
                context.resources.openRawResource(id).use { it.readBytes() }
            }
            ContentResolver.SCHEME_CONTENT, ContentResolver.SCHEME_ANDROID_RESOURCE ->
                context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: throw IOException("cannot open $uri")
            else -> throw IOException("unsupported uri $uri")
        }
    }

    private fun writeCache(file: File, bytes: ByteArray) {
        val tmp = File.createTempFile(file.name, ".tmp", file.parentFile)
        try {
            tmp.writeBytes(bytes)
            if (!tmp.renameTo(file) && !file.exists()) {
                throw IOException("cannot write $file")
            }
        } finally {
            tmp.delete()
        }
    }

    private fun diskFile(uri: Uri): File {
        val dir = File(context.cacheDir, "kk_image")
        dir.mkdirs()
        val digest = MessageDigest.getInstance("MD5").digest(uri.toString().toByteArray())
        return File(dir, digest.joinToString("") { "%02x".format(it) })
    }
}
