/*
 * Backs a photo grid in which the user picks up to requestPicParams.columnCount images and one
 * image at a time is the "edited" primary shown in the preview. localImages holds every grid item
 * in display order, and selectImages holds the picked ones in picking order, so an image's index
 * there plus one is the number drawn on it. A checkbox tap runs setImageSelected, then
 * validateSelection, then updateSelectedItems. A preview tap assigns bigShowLocalMedia, whose
 * observer runs toggleSingleSelection. Partial refreshes pass one of two payload tokens, and
 * setLocalImages loads data and asks the hosting activity to show the chosen preview.
 */
package com.minotia.localpic.chartstory_pic

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.Toast
import com.cyvetec.lib.gallery.mvvm.MVVMRecyclerViewAdapter
import com.cyvetec.lib.gallery.mvvm.MVVMViewHolder
import com.cyvetec.library.base.BaseApplication
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.ui.toast.KKToast
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.minotia.builder.pic.RequestPicParams
import com.minotia.localpic.normal_pic.PictureSelectorForNormalPicLocalActivity
import com.minotia.localpic.pic_group.GridImageForGroupPicPostItemView
import com.minotia.model.LocalImageModel
import com.minotia.track.AddPostIsPathClickModel
import java.io.File
import kotlin.properties.Delegates

class SelectImageGridForChartStoryAdapter(
    private val activity: Activity,
    val requestPicParams: RequestPicParams,
    private val onSelectionChanged: ((List<LocalImageModel>) -> Unit)?,
    val onImageSelected: ((LocalImageModel?) -> Unit)?,
) : MVVMRecyclerViewAdapter() {
    /**
     * Grid items in display order; adapter positions index straight into this list, and items are
     * matched to selectImages by id, not by identity.
     */
    val localImages = arrayListOf<LocalImageModel>()

    /**
     * Picked images in the order they were picked; removing one shifts the numbers of all later
     * ones.
     */
    val selectImages = arrayListOf<LocalImageModel>()

    /**
     * Payload tokens compared with == in the payload bind: 1 redraws only the primary background,
     * 2 redraws the order number.
     */
    private val selectStatePayload: Any = 1

    private val orderPayload: Any = 2

    /**
     * Starts true when columnCount > 0 and is reassigned after each pick change. On a real change
     * it rewrites checked on every item: true for all when room returns, only picked items when
     * full, and false for any item failing matchesParams. Example: columnCount 3, picking a third
     * image makes canSelect false and unchecks all unpicked items.
     */
    private var canSelect by Delegates.observable(requestPicParams.columnCount > 0) { _, old, new ->
        if (old != new) {
            localImages.forEach { image ->
                image.checked = new
                if (!new) {
                    selectImages.forEach {
                        if (image.id == it.id) {
                            image.checked = true
                        }
                    }
                }
                if (!image.matchesParams(requestPicParams)) {
                    image.checked = false
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Fires on every assignment, even of the same image: it passes the value to onImageSelected
     * and, if non-null, toggles that image's primary state.
     */
    private var bigShowLocalMedia: LocalImageModel? by Delegates.observable(null) { _, _, newValue ->
        onImageSelected?.invoke(newValue)
        newValue?.let {
            toggleSingleSelection(it)
        }
    }

    /**
     * Hands out a new list, so callers cannot alter selectImages through it.
     */
    fun getSelectedList(): List<LocalImageModel> = selectImages.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MVVMViewHolder =
        SelectImageGridForChartStoryHolder(
            GridImageForGroupPicPostItemView(parent.context),
            { showBox, media ->
                media.edited = true
                setImageSelected(showBox, media)
                onImageSelected?.invoke(media)
            },
            {
                //预览主图
                AddPostIsPathClickModel.track("相册页图片预览")
                // The assignment itself drives the preview through the observer of
                // bigShowLocalMedia.
                bigShowLocalMedia = it
            }
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val localMedia = localImages[position]
        if (holder is SelectImageGridForChartStoryHolder) {
            // selectIndexOf gives -1 for unpicked images, so they are bound with number 0.
            val selectIndex = selectIndexOf(localMedia) + 1
            holder.bind(selectIndex, localImages[position])
        }
    }

    /**
     * @param payloads 有多次变更请选用这个方法刷新，用{@link #notifyItemChanged(int)}会覆盖多次请求
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>

    ) {
        // No payload means a full rebind of the item.
        if (CollectionUtils.isEmpty(payloads)) {
            //这里放心使用position，因为内部没有增删操作
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is read; any others queued for this item are ignored.
            val payload = if (payloads.size > 0) payloads[0] else 0
            if (holder is SelectImageGridForChartStoryHolder) {
                val media = localImages[position]
                if (payload == selectStatePayload) {//部分刷新，背景变化
                    holder.updateSelectedBackground(media.edited)
                } else if (payload == orderPayload) {//序号刷新
                    // For an unpicked image the index is -1, so the number passed is 0 along with
                    // false.
                    val selectedIndex = selectIndexOf(media)
                    if (selectedIndex >= 0) {
                        holder.updateSelectedNum(true, media.edited, selectedIndex + 1)
                    } else {
                        holder.updateSelectedNum(false, media.edited, selectedIndex + 1)
                    }
                }
            }
        }

    }

    override fun getItemCount(): Int = localImages.size

    fun setLocalImages(data: List<LocalImageModel>?) {
        //上一次的主图
        var lastEditedId = -1L
        // Remembers the id of the current primary so it can survive a reload.
        localImages.forEachIndexed { _, localImageModel ->
            if (localImageModel.edited) {
                lastEditedId = localImageModel.id
            }
        }
        data?.let {//管它三七二十一，重新设置
            data.forEach { image ->
                image.checked = canSelect
                selectImages.forEach {
                    image.edited = false
                    if (image.id == it.id) {
                        image.checked = true
                        image.picked = true
                    }
                }
                if (!image.matchesParams(requestPicParams)) {
                    image.checked = false
                }
            }
        }
        //为了无论如何都能使第一张图片成为默认主图
        var newPreviewIndex = 0
        // If the old primary is in the new data it stays primary, and lastEditedId is reset to -1
        // so the fallback below is skipped.
        data?.forEachIndexed { index, localImageModel ->
            if (lastEditedId == localImageModel.id) {
                localImageModel.edited = true
                lastEditedId = -1L
                newPreviewIndex = index
            }
        }
        // A positive id still here means the old primary vanished: the position of the last image
        // in selectImages is used, or 0 when nothing is picked.
        if (lastEditedId > 0L) {
            if (CollectionUtils.isEmpty(selectImages)) {
                newPreviewIndex = 0
            } else {
                val firstImage = selectImages[selectImages.size - 1]
                data?.forEachIndexed { index, localImageModel ->
                    if (localImageModel.id == firstImage.id) {
                        newPreviewIndex = index
                    }
                }
            }
        }
        localImages.clear()
        if (data != null) {
            localImages.addAll(data)
        }
        // Marks the chosen image primary and asks the hosting activity to show it; the cast
        // requires the activity to be a PictureSelectorForChartStoryActivity.
        if (newPreviewIndex >= 0 && !CollectionUtils.isEmpty(localImages)) {
            //主动触发一次预览页面更新
            localImages[newPreviewIndex].edited = true
            (activity as PictureSelectorForChartStoryActivity).showPreviewAt(newPreviewIndex)
        } else {
            if (!CollectionUtils.isEmpty(localImages)) {
                localImages[newPreviewIndex].edited = true
                (activity as PictureSelectorForNormalPicLocalActivity).onPreviewPositionChanged(
                    0
                )
            }
        }
        // Full refresh, as checked, picked and edited may have changed on any item.
        notifyDataSetChanged()
    }

    fun setSelectedImages(data: ArrayList<LocalImageModel>?) {
        // Keeps only images already present in selectImages, matched by id. The new objects are
        // stored and marked picked. Images not selected before are dropped.
        val arr = arrayListOf<LocalImageModel>()
        data?.forEach { newImg ->
            selectImages.forEach { oldImg ->
                if (oldImg.id == newImg.id) {
                    newImg.picked = true
                    arr.add(newImg)
                }
            }
        }
        // The kept images follow the order of data, not the old picking order, so the numbers
        // follow the new list.
        selectImages.clear()
        selectImages.addAll(arr)
    }

    /** 选中图片 */
    private fun setImageSelected(showBox: Boolean, selectImage: LocalImageModel) {
        // Only picking is validated; unpicking is always allowed.
        if (showBox && !validateSelection(selectImage)) {
            return
        }
        // Both the passed object and the grid item with the same id are updated, as they may be
        // different instances.
        selectImage.picked = showBox//多个图片重复选择
        localImages.forEach {
            if (it.id == selectImage.id) {
                it.picked = showBox
            }
        }
        updateSelectedItems(selectImage, showBox)
    }

    private fun updateSelectedItems(selectImage: LocalImageModel, showBox: Boolean) {
        val changePosition = indexOfLocalImage(selectImage)
        // Runs before the pick change so the tapped image is primary and the old primary's index
        // is known for the background refresh below.
        val newPrimaryIndex = deselectOthers(selectImage)

        if (changePosition >= 0) {
            if (showBox) {
                // A repeated pick of an image already in selectImages adds nothing and just
                // redraws the whole grid.
                if (!isSelected(selectImage)) {
                    selectImages.add(selectImage)
                    notifyItemChanged(changePosition, orderPayload)

                    onSelectionChanged?.invoke(getSelectedList())
                } else {
                    notifyDataSetChanged()
                }

            } else {
                if (!showBox) {
                    var removePosition = -1
                    selectImages.forEachIndexed { index, entity ->
                        if (entity.id == selectImage.id) {
                            removePosition = index
                        }
                    }
                    // Removal comes first so selectIndexOf already sees the shifted numbers.
                    // Example: picks A, B, C show 1, 2, 3; removing A makes B 1 and C 2, so every
                    // still-picked item gets an order refresh.
                    if (removePosition > -1) {//需要先删除数据 后续操作都是在尽可能的复用
                        selectImages.removeAt(removePosition)
                    }

                    notifyItemChanged(changePosition, orderPayload)
                    onSelectionChanged?.invoke(getSelectedList())
                    localImages.forEach {
                        if (selectIndexOf(it) >= 0) {
                            val position = indexOfLocalImage(it)
                            if (position >= 0) {
                                notifyItemChanged(
                                    position,
                                    orderPayload
                                )
                            }
                        }
                    }
                }

            }
        }

        // Redraws the old primary's background; when no other item was primary, deselectOthers
        // returns 0, so position 0 is redrawn.
        notifyItemChanged(newPrimaryIndex, selectStatePayload)

        // Example: columnCount 3 and 2 picks gives true; a third pick gives false and triggers the
        // observer's rewrite of checked.
        canSelect = selectImages.size < requestPicParams.columnCount
    }

    private fun toggleSingleSelection(selectedImage: LocalImageModel) {
        localImages.forEachIndexed { index, it ->
            if (it.id == selectedImage.id) {
                // Tapping the current primary clears it, leaving no primary until another tap.
                it.edited = !it.edited
                notifyItemChanged(index, selectStatePayload)
            } else {
                if (it.edited) {
                    it.edited = false
                    notifyItemChanged(index, selectStatePayload)
                }
            }
        }
    }

    /** 返回之前的edited item的下标，需要请用此返回值刷新 */
    private fun deselectOthers(selectImage: LocalImageModel): Int {
        // Stays 0 when no other item was primary.
        var primaryIndex = 0
        localImages.forEachIndexed { index, media ->
            if (media.id == selectImage.id) {
                media.edited = true
            } else {
                if (media.edited) {
                    media.edited = false
                    primaryIndex = index
                }
            }
        }
        return primaryIndex
    }

    /**
     * Rejects unchecked items silently; checked items then face these checks in order: the file at
     * displayName must exist, room must remain, width at most 9999, height at most 29999, a GIF at
     * most 8 MiB (8,388,608 bytes), any image at most 18 MiB (18,874,368 bytes). Example: a 10 MiB
     * GIF fails the GIF check, while a 10 MiB non-GIF passes.
     */
    private fun validateSelection(selectImage: LocalImageModel): Boolean {
        if (selectImage.checked) {
            val isSelectExists = File(selectImage.displayName).exists()
            if (!isSelectExists) {
                KKToast.makeText(
                    "图片格式有问题 请选择其他图片",
                    Toast.LENGTH_LONG
                )
                    .show()
                return false
            }
            if (selectImages.size >= requestPicParams.columnCount) {
                val str = BaseApplication.getInstance()
                    .getString(
                        R.string.picture_illegale_select_image_count,
                        requestPicParams.columnCount
                    )
                KKToast.makeText(str, Toast.LENGTH_LONG)
                    .show()
                return false
            }
            if (selectImage.width > 9999) {
                KKToast.makeText(R.string.picture_illegale_select_image_width_px, Toast.LENGTH_LONG)
                    .show()
                return false
            }
            if (selectImage.height > 29999) {
                KKToast.makeText(R.string.picture_illegale_select_image_width_2px, Toast.LENGTH_LONG)
                    .show()
                return false
            }

            if (PictureMimeType.isGif(selectImage.mimeType) && selectImage.size > 8 * 1024 * 1024) {
                KKToast.makeText(R.string.picture_illegale_select_gif_size, Toast.LENGTH_LONG)
                    .show()
                return false
            }
            if (selectImage.size > 18 * 1024 * 1024) {
                KKToast.makeText(R.string.picture_illegale_select_image_size, Toast.LENGTH_LONG)
                    .show()
                return false
            }
            return true
        }
        return false
    }

    /**
     * Matches by id, so a different object for the same image counts as picked.
     */
    private fun isSelected(selectImage: LocalImageModel): Boolean {
        selectImages.forEach {
            if (it.id == selectImage.id) {
                return true
            }
        }
        return false
    }

    /**
     * Linear scan by id, returning the 0-based index or -1; callers add 1 for display.
     */
    private fun selectIndexOf(media: LocalImageModel): Int {
        var pos = -1
        selectImages.forEachIndexed { index, it ->
            if (it.id == media.id) {
                pos = index
            }
        }
        return pos//+1 返回数字
    }

    /**
     * Same id scan over the grid, giving the adapter position or -1 when the image is not shown.
     */
    private fun indexOfLocalImage(localMedia: LocalImageModel): Int {
        var pos = -1
        localImages.forEachIndexed { index, it ->
            if (it.id == localMedia.id) {
                pos = index
            }
        }
        return pos
    }
}
