/*
 * Builds image-load requests for local pictures, checks whether picture and video lists have
 * visibly changed, and compresses an oversized picked image before it is used. Thumbnails use a
 * quarter-screen square, and previews use a width of at least the 375dp design width. Full views
 * go through buildDownsampleRequest, which reads the bounds of the file and asks
 * calculateInSampleSize for a power-of-two step that fits the image into a requested box.
 * shouldCompress is derived from that same request. compress chooses between skipping and running
 * the compressor from size limits, and reports through a callback and an optional start and finish
 * listener.
 */
package com.minotia.localpic.pic_base

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.FileUtils
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.image.request.ImageLoadEngine
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKRotationOptions
import com.cyvetec.library.ui.util.ViewUtils
import com.luck.picture.lib.compress.CompressConfig
import com.luck.picture.lib.compress.CompressImageOptionsForMediaResult
import com.luck.picture.lib.compress.CompressInterfaceForMediaResult
import com.luck.picture.lib.compress.LubanOptions
import com.minotia.localpic.pic_group.preview.ImageParamsAutoAdjustPresenter
import com.minotia.model.LocalImageModel
import com.minotia.model.LocalVideoModel
import com.minotia.resultbean.MediaResultBean
import com.yalantis.ucrop.util.BitmapLoadUtils
import java.io.File
import kotlin.math.absoluteValue

class PicActivityHelper {

    /**
     * Brackets an actual compression run; it is not called when compress skips the image.
     */
    interface OnCompressListener {
        fun onCompressStart()
        fun onCompressFinish()
    }

    companion object {
        var TAG = "PicActivityHelper"
            private set
        /**
         * These screen values are read once, on the companion's first use, and are never updated
         * afterwards.
         */
        val quarterScreenWidth = ScreenUtils.getScreenWidth() / 4
        val screenWidth = ScreenUtils.getScreenWidth()
        val designWidth = ViewUtils.dp2px(Global.getContext(), 375f)

        /**
         * 创建KKImageRequestBuilder
         */
        fun buildRequest(path: String): KKImageRequestBuilder {
            // Thumbnail decode is resized to a quarter-screen square, for example 270 by 270 on a
            // screen 1080 px wide, with rotation applied automatically.
            return KKImageRequestBuilder.create(false)
                .uri(Uri.fromFile(File(path)))
                .rotationOptions(KKRotationOptions.autoRotate())
                .resize(quarterScreenWidth, quarterScreenWidth)
        }

        /**
         * Whether the picture at url is on this device or in the image disk cache, so that its
         * preview request is quick.
         */
        fun isCached(url: String, reqWidth: Int, designWidth: Int): Boolean =
            ImageLoadEngine.isInDisk(prefetch(url, reqWidth, designWidth).build())

        /**
         * The request decoding the picture at url for a preview as wide as the screen, and at
         * least as wide as the design width.
         */
        fun prefetch(url: String, reqWidth: Int, designWidth: Int): KKImageRequestBuilder =
            KKImageRequestBuilder.create(false).url(url).resizeWidth(maxOf(reqWidth, designWidth))

        fun shouldCompress(path: String, reqWidth: Int, reqHeight: Int): Boolean {
            // The answer is the negation of isDynamic on the downsample request, whose builder was
            // created with the file's GIF flag.
            val request = buildDownsampleRequest(path, reqWidth, reqHeight)
            return !request.isDynamic()
        }

        fun buildDownsampleRequest(path: String, reqWidth: Int, reqHeight: Int): KKImageRequestBuilder {
            // First decode with inJustDecodeBounds=true to check dimensions
            val imageWidth: Int
            val imageHeight: Int
            // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight without
            // allocating pixels; these stay -1 if the file cannot be decoded.
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(path, options)
            imageWidth = options.outWidth
            imageHeight = options.outHeight
            val builder =
                KKImageRequestBuilder.create(FileUtils.isGif(File(path)))
                    .rotationOptions(KKRotationOptions.autoRotate())
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .uri(Uri.fromFile(File(path)))
                    .region(Rect(0.absoluteValue, 0.absoluteValue, imageWidth.absoluteValue, imageHeight.absoluteValue))
            // 持久化加载原始图很容易OOM，需要做智能压缩
            val sampleSize = calculateInSampleSize(path, reqWidth, reqHeight)
            // A step of 1 means no subsampling, so it is not set on the builder.
            if (sampleSize > 1) {
                builder.sampleSize(sampleSize)
            }
            return builder
        }

        /**
         * 对比图片列表是否发生变化,视觉上图片列表未变化即为未变化
         */
        fun isImageListChanged(newList: List<LocalImageModel>,oldlist: List<LocalImageModel>): Boolean {
            val newSize = CollectionUtils.size(newList)
            val oldSiz = CollectionUtils.size(oldlist)
            // A different count always means changed; past that, only the displayName of the first
            // entry is compared, so equal-sized lists that differ further down count as unchanged.
            if (newSize != oldSiz) {
                return true
            }
            if (!CollectionUtils.isEmpty(newList) && !CollectionUtils.isEmpty(oldlist) && newList.get(0).displayName != oldlist.get(0).displayName) {
                return true
            }
            return false
        }

        /**
         * 对比视频列表是否发生变化,视觉上视频列表未变化即为未变化
         */
        fun isVideoListChanged(newList: List<LocalVideoModel>,oldlist: List<LocalVideoModel>): Boolean {
            val newSize = CollectionUtils.size(newList)
            val oldSize = CollectionUtils.size(oldlist)
            // Same rule as isImageListChanged: count first, then only the first entry's
            // displayName.
            if (newSize != oldSize) {
                return true
            }
            if (!CollectionUtils.isEmpty(newList) && !CollectionUtils.isEmpty(oldlist) && newList.get(0).displayName != oldlist.get(0).displayName) {
                return true
            }
            return false
        }

        fun calculateInSampleSize(path: String, reqWidth: Int, reqHeight: Int): Int {
            val pair = BitmapLoadUtils.getRealImageSize(path)
            val imageWidth = pair[0]
            val imageHeight = pair[1]

            // Raw height and width of image
            val height = imageHeight
            val width = imageWidth
            var inSampleSize = 1
            // The fit scale from the presenter sets the target size. For example, a 4000x3000
            // image with scale 0.25 gives 1000x750; both ratios round to 4, and the loop below
            // stops at 2, because 4 is not less than 4.
            val scaleRatio = ImageParamsAutoAdjustPresenter.computeFitScale(imageWidth, imageHeight, reqWidth, reqHeight)
            val expectedWidth = (width * scaleRatio).toInt()
            val expectedHeight = (height * scaleRatio).toInt()
            // If the scale rounds either side down to zero, a fixed step of 32 is returned.
            if (expectedWidth == 0 || expectedHeight == 0) {
                return 32
            }
            var ratio = 1
            // An image that already fits leaves ratio at 1, so the result is 1.
            if (height > expectedHeight || width > expectedWidth) {

                var heightRatio = Math.round(height.toFloat() / expectedHeight.toFloat())
                var widthRatio = Math.round(width.toFloat() / expectedWidth.toFloat())

                // Choose the smallest ratio
                ratio = if (heightRatio < widthRatio) heightRatio else widthRatio
            }

            // Take the largest power of 2 that is still smaller than the ratio
            while (inSampleSize * 2 < ratio) {
                inSampleSize *= 2
            }
            return inSampleSize
        }

        /**
         * callback(true) is sent only when compression fails; skipped images and successful runs
         * both send false. GIFs, a maxHeight of zero or less, an already set compressPath, and
         * images within limits are all skipped.
         */
        fun compress(model: LocalImageModel, maxHeight: Int, listener: OnCompressListener?, callback: (Boolean) -> Unit) {
            if (!FileUtils.isGif(File(model.displayName)) && maxHeight> 0) {
                val mediaResultBean = model.toMediaResult()
                val mediaResult = mediaResultBean?.imageBean
                if (mediaResultBean == null || mediaResult == null || mediaResult.compressPath != null) {
                    callback(false)
                    return
                }
                if (mediaResult.isGif) {
                    callback(false)
                    return
                }
                // The limits are width up to 9999, height up to maxHeight, and size up to 18 MiB
                // (18,874,368 bytes). For example, with maxHeight 4096, a 3000x5000 image is
                // compressed because its height is over the limit.
                if (mediaResult.width <= 9999 && mediaResult.height <= maxHeight && mediaResult.size <= 18 * 1024 * 1024) {
                    callback(false)
                    return
                } else {
                    listener?.onCompressStart()
                    LogUtils.info(TAG, "before compress: width=${mediaResult.width}, height=${mediaResult.height}, size=${mediaResult.size}")
                    //实现自定义压缩,压缩后的路径写入filePath
                    val config = CompressConfig.ofLuban(
                        LubanOptions.Builder().setMaxWidth(4096).setMaxHeight(maxHeight).setMaxSize(18*1024*1024).setGear(4).create()
                    )
                    CompressImageOptionsForMediaResult.of(Global.getApplication(), config, listOf(mediaResultBean), object : CompressInterfaceForMediaResult.CompressListener {
                        override fun onCompressSuccess(images: MutableList<MediaResultBean>) {
                            // On success the model points at the compressed file and is marked
                            // original, and the callback runs before the finish listener.
                            model.filePath = images.first().imageBean?.pathBean?.path
                            model.original = true
                            val imageInfo = BitmapLoadUtils.getRealImageSize(mediaResult.pathBean?.path)
                            val fileSize = FileUtils.getFileSize(mediaResult.pathBean?.path)
                            LogUtils.info(TAG, "compress success: width=${imageInfo[0]}, height=${imageInfo[1]}, size=${fileSize}")
                            callback(false)
                            listener?.onCompressFinish()
                        }
                        override fun onCompressFailed(images: MutableList<MediaResultBean>, msg: String) {
                            LogUtils.debug(TAG, "compress fail: $msg")
                            // On failure the model is left as it was.
                            callback(true)
                            listener?.onCompressFinish()
                        }
                    }).compress()
                }
                // This return makes the final callback(false) below run only for a GIF display
                // name or a maxHeight of zero or less.
                return
            }
            callback(false)
        }
    }
}
