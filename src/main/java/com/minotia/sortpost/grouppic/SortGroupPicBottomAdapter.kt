/*
 * Shows a strip of numbered group-picture thumbnails with one highlighted item, and supports
 * tap-to-select, a close button that removes an item, and drag reordering through
 * IItemTouchHelperAdapter. Selection changes are sent as payloads, so only the background of the
 * old and new items is redrawn. Removals and drags trigger full refreshes, so every holder
 * recomputes its index. Cropped images (those with vertices) are decoded and cropped on the thread
 * pool, and StateRecordManager caches the preview under the media name. DataChangeListener is told
 * about clicks, removals and drag start and end.
 */
package com.minotia.sortpost.grouppic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.image.impl.KKGifPlayer
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.listener.ThreadTask
import com.cyvetec.library.base.utils.BitmapUtils
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.FileUtils
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.base.utils.imageprocess.BitmapProcessRequest
import com.cyvetec.library.image.request.param.ImageCornerTagType
import com.cyvetec.library.image.request.param.PlayPolicy
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.minotia.MediaConstant
import com.minotia.localpic.pic_group.preview.StateRecordManager
import com.minotia.resultbean.MediaResultBean
import com.minotia.sortpost.helper.IItemTouchHelperAdapter
import java.io.File
import java.util.Collections
import org.jetbrains.cyvetec.anko.imageBitmap

open class SortGroupPicBottomAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        IItemTouchHelperAdapter {
    /**
     * The very list passed to updateMedias, not a copy, so removeAt and swaps here change the
     * caller's list.
     */
    var medias: ArrayList<MediaResultBean>? = null
        private set
    private var dataChangeListener: DataChangeListener? = null
    private var selectedPosition = 0

    /**
     * Set only in onCreateViewHolder and used for the GIF player, so it is null until the first
     * holder is created.
     */
    private var context: Context? = null

    private val selectedPayload = 1

    private val unselectedPayload = 2

    /**
     * An empty payload list means a full bind. Otherwise each payload only toggles the selection
     * background, and the image is not reloaded.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int,
                                  payloads: MutableList<Any>) {
        if (payloads.isEmpty())
            onBindViewHolder(holder, position)
        else {
            payloads.forEach { payload ->
                if (holder is DraggableHolder)
                    applyPayload(payload, holder)
            }
        }
    }

    private fun applyPayload(payload: Any, holder: DraggableHolder) {
        when (payload) {
            selectedPayload -> holder.setBgVisible(true)

            unselectedPayload -> holder.setBgVisible(false)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DraggableHolder)
            holder.bind(medias?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return DraggableHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.view_sort_image_for_long_pic, parent, false))
    }

    override fun getItemCount(): Int {
        return medias?.size ?: 0
    }

    fun setDataChangeListener(listener: DataChangeListener) {
        dataChangeListener = listener
    }

    fun updateMedias(localMedias: ArrayList<MediaResultBean>) {
        this.medias = localMedias
        selectedPosition = 0
        notifyDataSetChanged()
    }

    /**
     * The preview cache is keyed by media name, so the entry is cleared while the item is still in
     * the list. The listener receives the removed index, and a full refresh renumbers every label.
     */
    fun removeItem(position: Int) {
        //清掉预览缓存
        StateRecordManager.clearState(MediaConstant.getMediaName(medias?.get(position)))
        medias?.removeAt(position)
        dataChangeListener?.onItemChanged(position)
        notifyDataSetChanged()
    }

    //删除后修正选中位置
    private fun adjustSelectionAfterRemove(position: Int) {
        medias?.let {
            selectedPosition = if (position == it.size - 1)
                position - 1
            else
                position
        }
    }

    /**
     * With isClear false, only two payload updates are sent (old item unselected, new item
     * selected); with isClear true, everything is rebound. In both cases the listener receives the
     * new position.
     */
    fun selectPosition(position: Int, isClear: Boolean) {
        val preSelectedPosition = selectedPosition
        selectedPosition = position
        when {
            !isClear -> {
                notifyItemChanged(preSelectedPosition, unselectedPayload)
                notifyItemChanged(selectedPosition, selectedPayload)
            }

            isClear -> notifyDataSetChanged()
        }
        dataChangeListener?.onItemClick(position)
    }

    /**
     * Requires imageBean and its vertices to be non-null. The crop size is taken from the
     * vertices, and a sample size is derived against the screen size. The raw file is then
     * decoded, and the success callback stores the cropped result. Returns null if decoding fails
     * or throws.
     */
    private fun decodeCropBitmap(media: MediaResultBean): Bitmap? {
        var cropImage: Bitmap? = null
        val imageBean = media.imageBean!!
        val vertice = imageBean.vertices!!
        val cropHeight = vertice.bottom - vertice.top
        val cropWidth = vertice.right - vertice.left
        val outWidth = cropWidth
        val outHeight = cropHeight
        val inSampleSize = BitmapUtils.calculateInSampleSize(outWidth, outHeight,
                ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())

        // The inner catch logs ordinary exceptions. The outer catch silently absorbs other
        // Throwables such as errors, and both paths leave the result null.
        try {
            try {
                BitmapUtils.decodeBitmap(MediaConstant.getMediaRawPath(media),
                        null, inSampleSize,
                        object : BitmapUtils.BitmapCallback {
                            override fun onSuccess(bitmap: Bitmap, inSampleSize: Int) {
                                cropImage = processCropBitmap(media, bitmap, inSampleSize)
                            }

                            override fun onFailure(errorType: String, message: String?) {}
                        })
            } catch (e: Exception) {
                LogUtils.log(e.message)
            }
        } catch (e: Throwable) {
        }

        return cropImage
    }

    /**
     * With a decoded bitmap, the output size is the crop size divided by the sample size: a
     * 1080-wide crop at sample size 2 gives 540. With a null bitmap, the inSampleSize argument is
     * ignored, and the thumbnail path is cropped using a freshly computed sample size.
     */
    private fun processCropBitmap(media: MediaResultBean, rawBitmap: Bitmap?,
                                  inSampleSize: Int) = run {
        val imageBean = media.imageBean!!
        val vertice = imageBean.vertices!!
        val cropHeight = vertice.bottom - vertice.top
        val cropWidth = vertice.right - vertice.left

        val req = BitmapProcessRequest()
        req.setNeedCrop(true)
        if (rawBitmap != null) {
            req.setInSampleSize(inSampleSize)
            req.setBitmap(rawBitmap)
            req.setOutWidth(cropWidth / inSampleSize)
            req.setOutHeight(cropHeight / inSampleSize)
        } else {
            req.setInSampleSize(BitmapUtils.calculateInSampleSize(cropWidth, cropHeight,
                    ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()))
            req.setPath(MediaConstant.getMediaThumbPath(media))
        }
        // The crop rectangle is in the coordinates of the original image, taken straight from the
        // vertices.
        req.setCropRect(Rect(vertice.left, vertice.top, vertice.right, vertice.bottom))
        req.setMaxBytes(18874368)

        val res = req.process()
        res?.getBitmap()
    }

    /**
     * Swaps only the two given entries. Index labels and holder positions stay stale until
     * onItemClear triggers a full rebind. A null or empty list returns without doing anything.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (CollectionUtils.isEmpty(medias)) return
        Collections.swap(medias, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }


    /**
     * Called when a drag starts. The listener hears about it first, then the dragged item becomes
     * selected with a full rebind.
     */
    override fun onItemSelected(position: Int) {
        dataChangeListener?.onDataChanged()
        selectPosition(position, true)
    }

    override fun onItemClear(position: Int) {
        // Rebinds the strip so each holder's index and number label follow the new order.
        notifyDataSetChanged()
        dataChangeListener?.onDataChanged()
    }

    /**
     * onItemClick receives the selected position, onItemChanged receives the removed index, and
     * onDataChanged fires on drag start and drag end.
     */
    interface DataChangeListener {
        fun onItemClick(i: Int)
        fun onItemChanged(i: Int)
        fun onDataChanged()
    }

    inner class DraggableHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var media: MediaResultBean? = null
        /**
         * The holder's own index, recomputed on every bind with indexOf rather than taken from the
         * adapter. Equal media therefore share the first matching index. The click handlers read
         * it at click time.
         */
        private var position = 0
        private val contentLayout: RelativeLayout = itemView.findViewById(R.id.contentLayout)
        private val closeImage: ImageView = itemView.findViewById(R.id.image_close)
        val editImage: KKSimpleDraweeView = itemView.findViewById(R.id.edit_imageView)
        private val indexText: TextView = itemView.findViewById(R.id.index)
        private val bgView: View = itemView.findViewById(R.id.bgView)

        fun setBgVisible(isVisible: Boolean) = run {
            bgView.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }

        /**
         * The click handlers are attached before position is recomputed. Because they read
         * position only when clicked, they still see the updated value.
         */
        fun bind(rawMedia: MediaResultBean?): Unit = run {
            media = rawMedia
            media?.apply {
                closeImage.setOnClickListener {
                    adjustSelectionAfterRemove(position)
                    removeItem(position)
                    // After removing the last remaining item, the selection is -1, so no item is
                    // reselected.
                    if (selectedPosition >= 0)
                        selectPosition(selectedPosition, false)
                }
                contentLayout.setOnClickListener {
                    selectPosition(position, false)
                }
                //重新计算index
                position = medias?.indexOf(this) ?: 0
                setBgVisible(position == selectedPosition)
                indexText.text = "${position + 1}"

                // Cropped images use the cached preview if there is one. The return exits bind
                // itself, because run and apply are inline.
                if (imageBean?.vertices != null) {
                    val cachebitmap =
                            StateRecordManager.getPreviewBitmap(MediaConstant.getMediaName(this))
                    if (cachebitmap != null) {
                        editImage.imageBitmap = cachebitmap
                        editImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        return
                    }

                    //异步解码裁剪后的预览图
                    ThreadPoolUtils.execute(object : ThreadTask<Bitmap?>() {
                        override fun onResult(data: Bitmap?) {
                            // The holder may have been rebound to a different media while decoding
                            // ran. Identity is compared so that a stale result is discarded and
                            // does not overwrite the new image.
                            if (this@DraggableHolder.media !== this@apply) return
                            //解码失败，则显示原图
                            if (data == null || data.width == 0 || data.height == 0) {
                                FrescoImageHelper.create()
                                        .autoTag(true)
                                        .load(Uri.fromFile(File(MediaConstant.getMediaThumbPath(this@apply))))
                                        .imageWidth(imageBean?.width ?: 0)
                                        .imageHeight(imageBean?.height ?: 0)
                                        .into(editImage)

                            } else {
                                // The bitmap is shown only if reading it back from the cache
                                // returns it.
                                StateRecordManager.cachePreviewBitmap(MediaConstant.getMediaName(this@apply),
                                        data)
                                val cachebitmap =
                                        StateRecordManager.getPreviewBitmap(MediaConstant.getMediaName(
                                                this@apply))
                                if (cachebitmap != null) {
                                    editImage.imageBitmap = cachebitmap
                                    editImage.scaleType = ImageView.ScaleType.CENTER_CROP
                                }
                            }
                        }

                        // If the raw file exists, it is decoded and cropped. Otherwise, the crop
                        // is taken from the thumbnail path.
                        override fun doInBackground(): Bitmap? =
                                if (FileUtils.exists(File(MediaConstant.getMediaRawPath(this@apply))))
                                    decodeCropBitmap(this@apply) else
                                    processCropBitmap(this@apply, null, 0)
                    })
                } else {
                    // A missing mime type counts as non-GIF. GIFs are loaded without autoplay and
                    // only once a context has been captured; all other images load their thumbnail
                    // through Fresco.
                    if (PictureMimeType.isGif(imageBean?.mimeType
                                    ?: ""))
                        context?.also {
                            KKGifPlayer.with(it)
                                    .playPolicy(PlayPolicy.Not_Auto)
                                    .cornerTagType(ImageCornerTagType.ANIM_TOP_LEFT)
                                    .load(MediaConstant.getMediaFileUrl(this))
                                    .into(editImage)
                        }
                    else
                        FrescoImageHelper.create()
                                .autoTag(true)
                                .load(Uri.fromFile(File(MediaConstant.getMediaThumbPath(this))))
                                .imageWidth(imageBean?.width ?: 0)
                                .imageHeight(imageBean?.height ?: 0)
                                .into(editImage)
                }
            }
        }
    }
}
