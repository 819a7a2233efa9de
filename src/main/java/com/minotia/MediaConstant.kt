/*
 * Static helpers for picked media: the camera and crop directories, local-path-to-file-URL
 * conversion, choosing a usable path from a MediaResultBean, uCrop options, mime type checks and
 * reading a video's duration. The path getters form a fallback chain of processed path, then
 * thumbnail, then raw path. Each step delegates to the next when its field is null or empty. They
 * return an empty string rather than null when nothing is found.
 */
package com.minotia

import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import com.cyvetec.library.base.utils.FileUtils
import com.minotia.resultbean.MediaResultBean
import com.yalantis.ucrop.UCrop
import java.io.File

class MediaConstant {
    companion object {

        /**
         * 调用相机拍照media的本地文件存放目录
         */
        private val cameraDir = "${FileUtils.getPictureRootDir()}/KKCamera"

        /**
         * 本地原图crop的裁剪文件存放目录
         */
        private val cropDir = "${FileUtils.getCacheRootDir()}/KKCrop"

        /**
         * 获取相机文件夹路径
         */
        fun getCameraDir() = cameraDir

        /**
         * 获取裁剪文件夹路径
         */
        fun getCropDir() = cropDir

        /**
         * 判断是否为http url
         */
        fun isHttpUrl(url: String?) = url?.startsWith("http") ?: false

        /**
         * 将路径转换为file uri
         */
        fun toFileUri(url: String): Uri = Uri.fromFile(File(url))

        /**
         * convert to file url
         */
        fun toFileUrl(path: String?): String {
            if (path == null) {
                return ""
            }

            if (isHttpUrl(path)) {
                return path
            }

            return "file://$path"
        }

        /**
         * 获取非thumb 地址的文件
         */
        fun getMediaFileUrl(mediaResultBean: MediaResultBean?): String {

            val imageBean = mediaResultBean?.imageBean
            val path =
                if (imageBean == null) {
                    ""
                } else if (imageBean.pathBean?.processedPath != null) {
                    imageBean.pathBean?.processedPath!!
                } else {
                    imageBean.pathBean?.rawPath!!
                }

            return if (isHttpUrl(path)) {
                path
            } else {
                "file://$path"
            }
        }

        /**
         * 获取media地址，依次取处理后的地址、缩略图、原图
         */
        fun getMediaPath(result: MediaResultBean?): String {
            if (result == null || result.imageBean == null) {
                return ""
            }

            return result.imageBean?.pathBean?.let {
                // TextUtils.isEmpty treats null and empty alike, so an empty processed path also
                // falls through to the thumbnail, e.g. processed "" and thumb /t.jpg give /t.jpg.
                if (!TextUtils.isEmpty(it.processedPath)) {
                    it.processedPath
                } else {
                    getMediaThumbPath(result)
                }
            } ?: ""
        }

        /**
         * 获取media缩略图
         */
        fun getMediaThumbPath(result: MediaResultBean?): String {
            if (result == null) {
                return ""
            }
            return result.imageBean?.pathBean?.let {
                // Without a thumbnail the raw path is used, and without that an empty string.
                if (!TextUtils.isEmpty(it.thumbPath)) {
                    it.thumbPath
                } else {
                    getMediaRawPath(result)
                }
            } ?: ""
        }

        /**
         * 获取作品的可用本地地址
         * 如果能取缩略图，则先取缩略图
         * 如果缩略图不存在则取原图
         * @param bean 上传的作品
         * @return 本地地址
         */
        fun getImagePath(bean: MediaResultBean.ImageBean?): String {
            return bean?.pathBean?.let {
                if (!TextUtils.isEmpty(it.thumbPath)) {
                    it.thumbPath
                } else {
                    // Same thumbnail-then-raw order as getMediaThumbPath, but starting from an
                    // ImageBean.
                    getImageRawPath(bean)
                }
            } ?: ""
        }

        /**
         * 获取原图
         */
        fun getMediaRawPath(result: MediaResultBean?): String {
            if (result == null) {
                return ""
            }

            // Last link of the chain with no further fallback, so an empty raw path ends as an
            // empty string.
            return result.imageBean?.pathBean?.let {
                if (!TextUtils.isEmpty(it.rawPath)) {
                    it.rawPath
                } else {
                    ""
                }
            } ?: ""
        }

        /**
         * 获取图片的原图本地地址
         * @param bean 上传的作品
         */
        fun getImageRawPath(bean: MediaResultBean.ImageBean?): String {
            return bean?.pathBean?.let {
                if (!TextUtils.isEmpty(it.rawPath)) {
                    it.rawPath
                } else {
                    ""
                }
            } ?: ""
        }

        /** The media id a result was picked under: its image's key, as the crop states are kept by. */
        fun getMediaId(result: MediaResultBean?): String? = result?.imageBean?.key

        /**
         * 获取文件名称
         */
        fun getMediaName(result: MediaResultBean?): String {
            return if (result == null) {
                ""
            } else {
                result.imageBean?.fileName ?: ""
            }
        }

        /**
         * 构建 crop options
         */
        fun createCropOptions() = UCrop.Options().apply {
            // Crop UI uses fixed colours, a locked aspect ratio (free-style off), a rectangular
            // dimmed layer, the crop frame without grid lines and visible bottom controls; output
            // is PNG.
            setToolbarColor(Color.parseColor("#ffffff"))
            setStatusBarColor(Color.parseColor("#ffffff"))
            setActiveControlsWidgetColor(Color.parseColor("#fde23d"))
            setToolbarWidgetColor(Color.parseColor("#442509"))

            //设置压缩参数
            setCompressionFormat(Bitmap.CompressFormat.PNG)
            setHideBottomControls(false)

            setFreeStyleCropEnabled(false)

            setCircleDimmedLayer(false)

            setCompressionQuality(90)

            setShowCropFrame(true)
            setShowCropGrid(false)
        }

        /** A video the pickers accept: any video/ mime type. */
        fun isSupportedVideoMimeType(mimeType: String?): Boolean = mimeType?.lowercase()?.startsWith("video/") == true

        /**
         * 获取视频时长。注意，部分视频会获取失败
         */
        fun getVideoDuration(videoPath: String?): Long {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            // A new retriever is created per call and released in finally on every path;
            // runCatching keeps an error from release from replacing the returned value.
            return try {
                mediaMetadataRetriever.setDataSource(videoPath)
                val secondsString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // Returns the duration metadata parsed as Long; a bad path, missing metadata (the
                // !!) or a non-numeric value all land in the catch and give 0.
                secondsString!!.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            } finally {
                runCatching { mediaMetadataRetriever.release() }
            }
        }

        fun isAudioMimeType(mimeType: String): Boolean {
            // True only when the lowercased type contains mp4 and audio but not video: audio/mp4
            // is true, while video/mp4 and audio/mpeg are false.
            if (TextUtils.isEmpty(mimeType))
                return false

            if (!mimeType.lowercase().contains("mp4")) {
                return false
            }

            if (mimeType.lowercase().contains("video")) {
                return false
            }

            return mimeType.lowercase().contains("audio")
        }

        /**
         * matroska 视频与 mp4 音频返回 false，其余返回 true
         */
        fun isUnsupportedMimeType(mimeType: String): Boolean {
            // Matroska returns false first. Types without mp4 then return true, and mp4 types
            // return the negation of isAudioMimeType, so video/mp4 and image/png both give true.
            if (mimeType.lowercase().contains("video/x-matroska")) {
                return false
            }

            return if (!mimeType.lowercase().contains("mp4")) {
                true
            } else !isAudioMimeType(mimeType)

        }
    }
}
