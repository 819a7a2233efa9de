/*
 * Binds one LocalVideoModel to a GridImageForStructVideoItemView. It finds the cover and duration
 * views by the ids 1 and 6 that the item view assigns, loads a square cover, forwards cover clicks
 * to onItemClick and shows a formatted duration. Cover loading uses the thumbnail file when one
 * exists. Otherwise it loads the video path itself and falls back to the first decoded frame when
 * that load fails.
 */
package com.minotia.localvideo.struct_video

import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.fresco.proxy.ImageLoadCallback
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.lib.gallery.mvvm.MVVMViewHolder
import com.cyvetec.library.base.utils.FileUtils
import com.cyvetec.library.image.request.param.KKAnimationInformation
import com.cyvetec.library.image.request.param.KKImageInfo
import com.cyvetec.library.image.request.param.KKResizeSizeOption
import com.luck.picture.lib.adapter.PictureImageGridAdapter
import com.luck.picture.lib.tools.DateUtils
import com.minotia.MediaConstant
import com.minotia.model.LocalVideoModel

class SelectVideoGridForStructHolder(val gridImageItemView: GridImageForStructVideoItemView, val onItemClick: ((LocalVideoModel?) -> Unit)?): MVVMViewHolder(gridImageItemView) {

    // cover image created by GridImageForStructVideoItemView with id 1
    private val imageView by lazy { gridImageItemView.findViewById<View>(1) as? KKSimpleDraweeView }

    // duration text created by GridImageForStructVideoItemView with id 6
    private val durationView by lazy { gridImageItemView.findViewById<View>(6) as? TextView }

    /**
     * A null video leaves every view as it was, so a recycled holder keeps the previous item's
     * cover, text and click listener.
     */
    fun bind(localVideo: LocalVideoModel?) {
        localVideo?.let { video ->
            loadCover(video)

            imageView?.contentDescription = "option_selected_icon"

            // Only the cover takes clicks. The listener captures this bound video, and a null
            // onItemClick makes clicks do nothing.
            imageView?.setOnClickListener {
                if (onItemClick != null) {
                    onItemClick.invoke(video)
                }
            }

            var videoId: Long = video.duration
            // When the duration is zero or negative, the shown value comes from
            // MediaConstant.getVideoDuration on displayName instead.
            if (videoId <= 0) {
                videoId = MediaConstant.getVideoDuration(video.displayName)
            }
            durationView?.text = DateUtils.formatDurationTime(videoId)
        }
    }

    private fun loadCover(video: LocalVideoModel?) {
        val context = gridImageItemView.context

        // Resize target for the cover is a quarter of the screen width in pixels, used for both
        // width and height; e.g. 1080 / 4 = 270.
        val imageWidth = PictureImageGridAdapter.getScreenWidth(context) / 4

        // A non-empty thumbPath whose file no longer exists loads nothing and does not fall back
        // to the video path.
        if (!TextUtils.isEmpty(video?.thumbPath)) {
            if (FileUtils.exists(video?.thumbPath)) {
                FrescoImageHelper.create()
                    .load(MediaConstant.toFileUri(video?.thumbPath ?: ""))
                    .resizeOptions(KKResizeSizeOption.createFromWidthHeight(imageWidth, imageWidth))
                    .into(imageView)
            }
        } else FrescoImageHelper.create()
            .load(MediaConstant.toFileUri(video?.displayName ?: ""))
            .callback(object:
                ImageLoadCallback {
                override fun onStart() {

                }

                override fun onImageSet(
                    info: KKImageInfo?,
                    information: KKAnimationInformation?
                ) {

                }

                override fun onEnd() {}

                // falls back to the first frame of the video when the image can't be loaded
                override fun onFailure(e: Throwable?) {
                    // The retriever is released in finally even when setDataSource or decoding
                    // throws. Errors from both are swallowed, which leaves the cover empty.
                    val media = MediaMetadataRetriever()
                    try {
                        media.setDataSource(video?.displayName)
                        // getFrameAtIndex needs API 28 (P), so on older devices a failed load
                        // leaves the cover without an image.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            media.getFrameAtIndex(0)?.let {
                                if (it.width > 0 && it.height > 0) {
                                    imageView?.setImageBitmap(it)
                                }
                            }
                        }
                    } catch (throwable: Throwable) {
                    } finally {
                        runCatching { media.release() }
                    }
                }

                fun onRelease() {

                }
            })
            .resizeOptions(KKResizeSizeOption.createFromWidthHeight(imageWidth, imageWidth))
            .into(imageView)
    }

}
