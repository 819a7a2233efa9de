/*
 * Drives a grid of local images in which the user selects up to a limit and marks one image as
 * previewed. Each LocalImageModel carries three flags that the adapter keeps in step: picked (in
 * selectImages), checked (still selectable) and edited (the previewed, highlighted image). Taps
 * from the holder run through checkCanSelect and toggleSelection, which update selectImages, push
 * partial redraws with the two payload ids and recompute canSelect, whose observer rewrites
 * checked across the grid. setLocalImages replaces the list, rebuilds the selection from picked
 * flags and tells the hosting activity which position to preview. Every match between the lists is
 * by id, not by instance.
 */
package com.minotia.localpic.normal_pic

import android.app.Activity
import android.content.pm.PackageInfo
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.cyvetec.lib.gallery.mvvm.MVVMRecyclerViewAdapter
import com.cyvetec.lib.gallery.mvvm.MVVMViewHolder
import com.cyvetec.library.base.BaseApplication
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.PackageUtils
import com.cyvetec.library.ui.toast.KKToast
import com.luck.picture.lib.config.PictureMimeType
import com.minotia.builder.pic.RequestPicParams
import com.minotia.localpic.pic_group.GridImageForGroupPicPostItemView
import com.minotia.model.LocalImageModel
import com.minotia.track.AddPostIsPathClickModel
import com.zalneren.kv.KKMediaDelegates
import java.io.File
import kotlin.properties.Delegates

/**
 * activity must be a PictureSelectorForNormalPicLocalActivity, since setLocalImages casts it to
 * that type. onImagesChanged receives a fresh copy of the selection after each add or remove.
 */
class SelectImageGridForNormalPicPostAdapter(
    private var activity: Activity,
    val picParams: RequestPicParams?,
    private var onImagesChanged: ((List<LocalImageModel>) -> Unit)?,
    val onImageClicked: ((LocalImageModel) -> Unit)?
) :
    MVVMRecyclerViewAdapter() {

    // Payload that only refreshes the preview highlight of an item
    private val togglePayload = 1

    // Payload that only refreshes the selection state and order number of an item
    private val selectionPayload = 2

    /**
     * Images currently shown, in adapter position order.
     */
    val localImages = arrayListOf<LocalImageModel>()

    /**
     * Selected images; an image's position here plus one is the order number drawn on its tile.
     */
    val selectImages = arrayListOf<LocalImageModel>()

    private val packageInfo: PackageInfo? = PackageUtils.getPackageInfo(activity.packageName)

    /**
     * Persisted flag for the one-time width tip, keyed by the app version code. For example,
     * version 12 gives "KEY_12IMAGE_TIPS", so the tip can show again after an update; with no
     * package info the key uses 0.
     */
    private var isImageWidthToasted: Boolean by KKMediaDelegates.preference(
        activity,
        "KEY_" + (packageInfo?.versionCode ?: 0) + "IMAGE_TIPS", false
    )

    /**
     * True while fewer images than the limit are selected; the limit is columnCount, or 20 when
     * picParams or columnCount is null. A columnCount of zero or less starts it false. The
     * observer acts only on real changes, and the initial value does not run it.
     */
    private var canSelect: Boolean by Delegates.observable(
        initialValue = true
            && (picParams?.columnCount
            ?: 20) > 0,
        onChange = { _, oldValue, newValue ->
            if (oldValue != newValue) {

                // Below the limit again, so every image becomes checkable before the params filter
                // below.
                if (newValue) {
                    localImages.forEach {
                        it.checked = true
                    }
                } else {
                    // At the limit, only images already in the selection stay checked.
                    localImages.forEach { image ->
                        image.checked = false

                        selectImages.forEach loop@{ selected ->
                            if (image.id == selected.id) {
                                image.checked = true

                                // Ends only this lambda call, acting as a continue for the inner
                                // walk.
                                return@loop
                            }
                        }
                    }
                }

                // Images not matching picParams are never checkable, whichever branch ran.
                localImages.forEach {
                    if (!it.matchesParams(picParams)) {
                        it.checked = false
                    }
                }

                notifyDataSetChanged()
            }
        })

    /**
     * Delegates.observable runs the block on every assignment, so setting the same image again
     * still toggles its preview.
     */
    private var bigShowLocalMedia: LocalImageModel? by Delegates.observable<LocalImageModel?>(
        null
    ) { _, _, newValue ->
        if (null != newValue) {

            onImageClicked?.invoke(newValue)

            // Tapping the image that is already previewed clears its highlight.
            toggleChecked(newValue)
        }
    }

    fun setLocalImages(list: List<LocalImageModel>?) {

        // Id of the previously previewed image; since return@loop only ends one lambda call, the
        // walk goes on and the last edited image wins.
        var currentSelectedId: Long = -1
        localImages.forEach loop@{
            if (it.edited) {
                currentSelectedId = it.id
                return@loop
            }
        }

        var newIndex = 0
        // The new list is walked once, marking the selected images and locating the previewed
        // one.
        list?.forEachIndexed { index, localImageModel ->
            localImageModel.edited = false

            // A selected image that is carried over is forced checked and picked, so it lands in
            // the rebuilt selection below.
            if (isSelected(localImageModel)) {
                localImageModel.checked = true
                localImageModel.picked = true
            }

            if (currentSelectedId == localImageModel.id) {
                localImageModel.edited = true

                // Resetting to -1 records that the previewed image was found in the new list.
                currentSelectedId = -1

                newIndex = index
            }

            // At the limit only selected images stay checkable, as the canSelect observer sets.
            localImageModel.checked = (canSelect || isSelected(localImageModel)) && localImageModel.matchesParams(picParams)
        }

        // The selection is rebuilt from the new list's instances flagged picked, so it follows
        // list order rather than the order of picking.
        selectImages.clear()
        list?.forEach {
            if (it.picked) {
                selectImages.add(it)
            }
        }

        // A value that is still positive means the previewed image is gone from the new list; the
        // preview then moves to the last selected image, or to position 0 when nothing is
        // selected. Example: old preview id 42 is missing and the selection ends with the image at
        // index 3, so newIndex becomes 3.
        if (currentSelectedId > 0) {

            if (selectImages.isEmpty()) {
                newIndex = 0
            } else {
                val lastSelected = selectImages[selectImages.size - 1]

                list?.forEachIndexed { index, localImageModel ->
                    if (localImageModel.id == lastSelected.id) {
                        newIndex = index
                    }
                }
            }
        }

        localImages.clear()
        if (null != list) {
            localImages.addAll(list)
        }

        // With no previous preview, newIndex stays 0, so the first image becomes previewed. The
        // activity cast throws if the host is another Activity type.
        if (newIndex >= 0 && !localImages.isEmpty()) {
            localImages[newIndex].edited = true
            (activity as PictureSelectorForNormalPicLocalActivity).onPreviewPositionChanged(newIndex)
        } else if (!localImages.isEmpty()) {
            localImages[newIndex].edited = true
            (activity as PictureSelectorForNormalPicLocalActivity).onPreviewPositionChanged(0)
        }

        // A full refresh, since the flags of any item may have changed.
        notifyDataSetChanged()
    }

    /**
     * This keeps only the images of list whose id is already selected, marking them picked. The
     * result follows list order.
     */
    fun setSelectImages(list: ArrayList<LocalImageModel>?) {
        val temp = arrayListOf<LocalImageModel>()
        // Nested walk, whose cost grows as list size times selection size.
        list?.forEach { localImage ->
            selectImages.forEach { selectImage ->
                if (selectImage.id == localImage.id) {
                    localImage.picked = true
                    temp.add(localImage)
                }
            }
        }

        // The selection is replaced, not merged: selected images absent from list are dropped.
        selectImages.clear()
        selectImages.addAll(temp)
    }

    private fun toggleChecked(item: LocalImageModel) {
        localImages.forEachIndexed { index, localImage ->
            if (localImage.id == item.id) {
                // Flips the tapped image, so a second tap turns its highlight off; every other
                // highlighted image is cleared, leaving at most one.
                localImage.edited = !localImage.edited
                notifyItemChanged(index, togglePayload)
            } else if (localImage.edited) {
                localImage.edited = false
                notifyItemChanged(index, togglePayload)
            }
        }
    }

    override fun getItemCount() = localImages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {

        // No payload means a full bind; otherwise only the first payload is applied and the rest
        // are ignored.
        if (CollectionUtils.isEmpty(payloads)) {
            this.onBindViewHolder(holder, position)
        } else {

            var payload: Any? = 0
            if (payloads.size > 0) {
                payload = payloads[0]
            }

            if (holder is SelectImageGridForNormalPicPostHolder) {
                val select = localImages[position]
                if (payload == togglePayload) {
                    holder.updateSelectedBackground(select.edited)

                } else if (payload == selectionPayload) {
                    // The order number is 1-based; an unselected image gets 0 because
                    // indexOfSelected returns -1.
                    val selectedIndex = indexOfSelected(select)
                    if (selectedIndex >= 0) {
                        holder.updateSelectState(true, select.edited, selectedIndex + 1)
                    } else {
                        holder.updateSelectState(false, select.edited, selectedIndex + 1)
                    }
                }

            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val select = localImages[position]
        if (holder is SelectImageGridForNormalPicPostHolder) {

            // 0 when the image is not selected, else its position in selectImages plus one.
            val i = indexOfSelected(select) + 1

            holder.bindModel(i, localImages[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MVVMViewHolder {
        return SelectImageGridForNormalPicPostHolder(
            GridImageForGroupPicPostItemView(parent.context),
            { picked, item ->
                if (item != null) {
                    // The tapped image becomes previewed before toggleSelection runs, and
                    // onImageClicked runs even when validation rejects the pick.
                    item.edited = true

                    toggleSelection(picked, item)

                    onImageClicked?.invoke(item)
                }
            },
            {
                if (null != it) {
                    // The result is discarded here; a failing check only shows its toast, and the
                    // preview opens anyway.
                    checkCanSelect(it)

                    AddPostIsPathClickModel.track("相册页图片预览")

                    bigShowLocalMedia = it
                }
            })
    }

    /**
     * Callers get a new list, so changes they make to it do not reach selectImages; the images
     * themselves are shared.
     */
    private fun copySelectImages(): List<LocalImageModel> {
        val newSelect: MutableList<LocalImageModel> = arrayListOf()
        selectImages.forEach { newSelect.add(it) }
        return newSelect
    }

    /**
     * Checks run in order, and the first failure toasts and returns false: file at displayName
     * missing, limit reached, non-positive width or height, isWithinLimit(9999) failing, or a GIF
     * over 8 MiB.
     */
    private fun checkCanSelect(item: LocalImageModel): Boolean {

        // 检查图片是否存在
        if (!File(item.displayName).exists()) {
            KKToast.makeText("图片格式有问题 请选择其他图片", 0).show()
            return false
        }

        val cSize = selectImages.size
        val maxSelectNum = picParams?.columnCount ?: 20
        // Example: columnCount 9 with 9 images selected gives 9 >= 9, so the pick is refused.
        if (cSize >= maxSelectNum) {
            KKToast.makeText(
                BaseApplication.getInstance().getString(
                    com.luck.picture.lib.R.string.picture_illegale_select_image_count,
                    picParams?.columnCount
                        ?: 20
                ), 0
            )
                .show()
            return false
        }

        if (item.width <= 0 || item.height <= 0) {
            KKToast.makeText(
                com.luck.picture.lib.R.string.picture_illegale_select_image_error
            ).show()
            return false
        }

        if (!LocalImageModel.isWithinLimit(9999, item)) {
            KKToast.makeText(
                com.luck.picture.lib.R.string.picture_illegale_select_image_width_height_px,
                0
            ).show()
            return false
        }

        // 1024 * 1024 * 8 is 8,388,608 bytes; GIFs above that are refused.
        if (PictureMimeType.isGif(item.mimeType) && item.size > 1024 * 1024 * 8) {
            KKToast.makeText(
                com.luck.picture.lib.R.string.picture_illegale_select_gif_size,
                0
            ).show()
            return false
        }

        return true
    }

    private fun toggleSelection(picked: Boolean, item: LocalImageModel) {
        // Validation runs only when selecting. Deselecting always proceeds.
        if (picked && !checkCanSelect(item)) {
            return
        } else {

            if (picked) {
                showSizeTip(item)
            }

            // Set on the tapped instance and on any localImages entry with the same id, as these
            // may be different objects.
            item.picked = picked

            localImages.forEach {
                if (it.id == item.id) {
                    it.picked = picked
                }
            }

            val oldIndex = indexOfImage(item)
            // Also marks this image as previewed and clears the old one, whose index is kept for
            // the redraw below.
            val newIndex = findCheckedIndex(item)
            // An image absent from localImages leaves selectImages and the callback untouched.
            if (oldIndex >= 0) {
                if (picked) {
                    if (!isSelected(item)) {
                        selectImages.add(item)
                        notifyItemChanged(oldIndex, selectionPayload)
                        onImagesChanged?.invoke(copySelectImages())
                    } else {
                        // Already in the selection by id, so nothing is added and the whole grid
                        // redraws.
                        notifyDataSetChanged()
                    }

                } else if (!picked) {

                    // Removes the last entry with this id.
                    var pos = -1
                    selectImages.forEachIndexed { index, element ->
                        if (element.id == item.id) {
                            pos = index
                        }
                    }
                    if (pos > -1) {
                        selectImages.removeAt(pos)
                    }

                    notifyItemChanged(oldIndex, selectionPayload)
                    onImagesChanged?.invoke(copySelectImages())

                    // Removing an image shifts order numbers, so every still-selected tile
                    // redraws. Example: A, B and C are numbered 1, 2 and 3; removing A renumbers B
                    // and C to 1 and 2.
                    localImages.forEach {
                        val i = indexOfSelected(it)
                        if (i >= 0) {
                            val pos = indexOfImage(it)
                            if (pos >= 0) {
                                notifyItemChanged(pos, selectionPayload)
                            }
                        }
                    }
                }
            }
            // Redraws the highlight of the image previewed before, or of position 0 when there was
            // none.
            notifyItemChanged(newIndex, togglePayload)

            val cSize = selectImages.size
            // Recomputed after every toggle; crossing the limit in either direction runs the
            // canSelect observer.
            canSelect = cSize < (picParams?.columnCount
                ?: 20)
        }
    }

    private fun isSelected(element: LocalImageModel): Boolean {
        selectImages.forEach {
            if (it.id == element.id) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the last matching position, or -1.
     */
    private fun indexOfSelected(image: LocalImageModel): Int {
        var index = -1
        selectImages.forEachIndexed { i, it ->
            if (image.id == it.id) {
                index = i
            }
        }
        return index
    }

    /**
     * Same search over localImages; returns -1 when the image is absent.
     */
    private fun indexOfImage(image: LocalImageModel): Int {
        var index = -1
        localImages.forEachIndexed { i, localImage ->
            if (localImage.id == image.id) {
                index = i
            }
        }
        return index
    }

    // Marks the image as previewed and returns the index of the image previewed before it
    private fun findCheckedIndex(image: LocalImageModel): Int {
        // Stays 0 when no other image was previewed, so position 0 is redrawn.
        var index = 0

        localImages.forEachIndexed { idx, it ->
            if (it.id == image.id) {
                it.edited = true
            } else if (it.edited) {
                it.edited = false
                index = idx
            }
        }

        return index
    }

    private fun showSizeTip(image: LocalImageModel) {
        // The width tip shows once per version key; because this is an else-if, the size tip is
        // skipped when the width tip shows.
        if (!isImageWidthToasted && image.width < 500) {
            isImageWidthToasted = true

            KKToast.makeText("图片宽度建议500px以上会有更好的浏览效果哦", 0).show()
        } else if (!PictureMimeType.isGif(image.mimeType)
            && image.size > 1024 * 1024 * 18
        ) {
            // Non-GIF images above 1024 * 1024 * 18 = 18,874,368 bytes get a recommendation toast
            // but stay selected.
            KKToast.makeText(
                com.luck.picture.lib.R.string.picture_recommend_select_image_size,
                0
            ).show()
        }
    }
}
