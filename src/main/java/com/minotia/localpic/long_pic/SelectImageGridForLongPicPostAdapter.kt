/*
 * Drives a grid of local images where the user picks images in order for a long picture post and
 * marks one image as the current row. localImages holds every row and selectImages holds the
 * picked images in pick order; rows are matched by id, never by object identity. A tap on a row's
 * check runs validation and size tips, then updateSelection, which keeps both lists, the picked
 * flags and the single current (edited) row in step. It refreshes rows with the select or order
 * payloads and reports a copy of the selection. canSelect recomputes each row's checked state when
 * the pick limit is reached or left, and setLocalImages reloads rows while keeping the current row
 * and the picks.
 */
package com.minotia.localpic.long_pic

import android.app.Activity
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.lib.gallery.mvvm.MVVMRecyclerViewAdapter
import com.cyvetec.lib.gallery.mvvm.MVVMViewHolder
import com.cyvetec.library.base.BaseApplication
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.ui.toast.KKToast
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.minotia.builder.pic.RequestPicParams
import com.minotia.localpic.pic_group.GridImageForGroupPicPostItemView
import com.minotia.model.LocalImageModel
import com.minotia.track.AddPostIsPathClickModel
import com.zalneren.kv.KKMediaDelegates
import java.io.File
import kotlin.properties.Delegates

class SelectImageGridForLongPicPostAdapter(
    private val activity: Activity,
    val requestParams: RequestPicParams,
    private val onSelectedListChanged: ((List<LocalImageModel>) -> Unit)?,
    val onImageClick: ((LocalImageModel?) -> Unit)?
) : MVVMRecyclerViewAdapter() {

    /**
     * These are partial-update payloads compared by equality in bindHolderWithPayloads:
     * payloadSelect redraws only the current-row background, and payloadOrder redraws the pick
     * number and checked mark.
     */
    private val payloadSelect: Any = 1
    private val payloadOrder: Any = 2

    val localImages = arrayListOf<LocalImageModel>()

    val selectImages = arrayListOf<LocalImageModel>()

    /**
     * Read and written through KKMediaDelegates.preference under a key that includes the package
     * name, defaulting to false; checkImageSize sets it the first time the width tip is shown.
     */
    private var isImageWidthToasted: Boolean by KKMediaDelegates.preference(
        activity, "KEY_${Global.getPackageName()}IMAGE_TIPS", false
    )

    // 已选数量未达上限时才可继续选择，变化时刷新各图片的可选状态
    private var canSelect: Boolean by Delegates.observable(requestParams.columnCount > 0) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // At the limit (false) every row is disabled except rows already picked; when room
            // returns every row is enabled again. Rows failing matchesParams stay disabled in both
            // cases. With columnCount 0 the value starts false and never changes.
            localImages.forEach {
                it.checked = newValue
                if (!newValue) {
                    selectImages.forEach { selected ->
                        if (it.id == selected.id) {
                            it.checked = true
                        }
                    }
                }
                if (!it.matchesParams(requestParams)) {
                    it.checked = false
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Any assignment fires the observer, even the same image again. The click callback always
     * runs, and a non-null image toggles its current-row flag.
     */
    private var bigShowLocalMedia: LocalImageModel? by Delegates.observable<LocalImageModel?>(null) { _, _, newValue ->
        onImageClick?.invoke(newValue)
        if (newValue != null) {
            toggleChecked(newValue)
        }
    }


    /**
     * The listener gets a new list, so changes to it do not touch selectImages.
     */
    private fun copySelectedImages():MutableList<LocalImageModel>{
        val list= arrayListOf<LocalImageModel>()
        for(i in selectImages){
            list.add(i)
        }
        return list
    }

    private fun setImageSelected(isChecked: Boolean, mediaBean: LocalImageModel) {
        // Unpicking skips validation. Picking must pass checkImageValid, and only then are the
        // size tips shown.
        if (isChecked && !checkImageValid(mediaBean)) return
        if (isChecked) {
            checkImageSize(mediaBean)
        }
        mediaBean.picked = isChecked
        updateSelection(isChecked, mediaBean)
    }

    private fun updateSelection(isChecked: Boolean, mediaBean: LocalImageModel) {
        mediaBean.picked = isChecked
        val localIndex = indexOfLocalImage(mediaBean)
        // selectExclusive makes this image the current row. index is the previously current row (0
        // when there was none), and it is redrawn at the end with payloadSelect.
        val index = selectExclusive(mediaBean)

        // mediaBean can be a different object from the row with the same id, so the row's picked
        // flag is set as well.
        for (image in localImages) {
            if (image.id == mediaBean.id) {
                image.picked = isChecked
            }
        }

        if (localIndex >= 0) {
            if (isChecked) {
                // Picking an id that is already selected adds no duplicate; the whole grid is
                // redrawn instead.
                if (!isSelected(mediaBean)) {
                    selectImages.add(mediaBean)
                        notifyItemChanged(localIndex, payloadOrder)
                    onSelectedListChanged?.invoke(copySelectedImages())

                }else{
                    notifyDataSetChanged()

                }
            } else if (!isChecked) {
                // Removing a pick shifts later pick numbers down. For example, removing the 2nd of
                // 3 picks turns the 3rd into the 2nd, so after the removal every still-picked row
                // gets payloadOrder.
                var removeIndex = -1
                selectImages.forEachIndexed { index, localImageModel ->
                    if (localImageModel.id == mediaBean.id) {
                        removeIndex = index
                    }
                }
                if (removeIndex > -1) {
                    selectImages.removeAt(removeIndex)
                }
                notifyItemChanged(localIndex, payloadOrder)
                onSelectedListChanged?.invoke(copySelectedImages())
                localImages.forEach { selectedImage ->
                    val selectedIndex = indexOfSelected(selectedImage)
                    if (selectedIndex >= 0) {
                        val index = indexOfLocalImage(selectedImage)
                        if (index >= 0) {
                            notifyItemChanged(index, payloadOrder)
                        }
                    }
                }
            }
        }
        notifyItemChanged(index, payloadSelect)
        // Crossing the limit in either direction fires the canSelect observer. For example, with
        // columnCount 3 the third pick sets it false and disables the unpicked rows.
        canSelect = selectImages.size < requestParams.columnCount
    }

    private fun isSelected(mediaBean: LocalImageModel): Boolean {
        selectImages.forEachIndexed { index, item ->
            if (item.id == mediaBean.id) {
                return true
            }
        }
        return false
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. The file named
     * by displayName must exist, the pick count must be below columnCount, width and height must
     * both be positive, isWithinLimit(29999) must hold, and a GIF must be at most 8388608 bytes.
     */
    private fun checkImageValid(media: LocalImageModel): Boolean {
        if (!File(media.displayName).exists()) {
            KKToast.makeText("图片格式有问题 请选择其他图片", Toast.LENGTH_SHORT).show()
        } else if (selectImages.size >= requestParams.columnCount) {
            val columnCount = requestParams.columnCount
            val toastText =
                BaseApplication.getInstance()
                    .getString(R.string.picture_illegale_select_image_count, columnCount)
            KKToast.makeText(toastText, Toast.LENGTH_SHORT).show()
        } else if (media.width > 0 && media.height > 0) {
            if (!LocalImageModel.isWithinLimit(29999, media)) {
                KKToast.makeText(
                    R.string.picture_illegale_select_image_width_px_height_2px,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                if (!PictureMimeType.isGif(media.mimeType) || media.size <= 8388608L) {
                    return true
                }
                KKToast.makeText(R.string.picture_illegale_select_gif_size, Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            KKToast.makeText(
                R.string.picture_illegale_select_image_error,
                Toast.LENGTH_SHORT
            ).show()
        }
        return false
    }

    /**
     * 宽度小于500px或非GIF图片过大时给出提示
     */
    private fun checkImageSize(media: LocalImageModel) {
        // The width tip shows only once because the flag is stored on first display. The
        // large-file tip is checked only when the width tip is not shown, so it can repeat.
        if (!isImageWidthToasted && media.width < 500) {
            isImageWidthToasted = true
            KKToast.makeText("图片宽度建议500px以上会有更好的浏览效果哦", Toast.LENGTH_SHORT).show()
        } else if (!PictureMimeType.isGif(media.mimeType) && media.size > 18874368L) {
            KKToast.makeText(
                R.string.picture_recommend_select_image_size,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun getItemCount() = localImages.size

    /**
     * Both bind paths cast to MVVMViewHolder, which createHolder always returns.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        return bindHolder(holder as MVVMViewHolder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        return bindHolderWithPayloads(holder as MVVMViewHolder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    /**
     * Returns the pick-order position of the last match by id, or -1 when the image is not picked.
     * Callers add 1 to get the shown number, so 0 means unpicked.
     */
    private fun indexOfSelected(image: LocalImageModel): Int {
        var index = -1
        selectImages.forEachIndexed { i, localImageModel ->
            if (localImageModel.id == image.id) {
                index = i
            }
        }
        return index
    }

    /**
     * Flips the current-row flag of the matching row and clears it on any other current row,
     * redrawing each changed row with payloadSelect. Tapping the current row again leaves no
     * current row.
     */
    private fun toggleChecked(image: LocalImageModel) {
        localImages.forEachIndexed { i, localImageModel ->
            if (localImageModel.id == image.id) {
                localImageModel.edited = !localImageModel.edited
                notifyItemChanged(i, payloadSelect)
            }
            else if(localImageModel.edited){
                localImageModel.edited = false
            notifyItemChanged(i, payloadSelect)
            }
        }
    }

    /**
     * Returns the row position of the last row with this id, or -1 when the image is not in the
     * grid.
     */
    private fun indexOfLocalImage(media: LocalImageModel): Int {
        var index = -1
        localImages.forEachIndexed { i, localImageModel ->
            if (localImageModel.id == media.id) {
                index = i
            }
        }
        return index
    }

    // 将该图片设为当前项，返回原当前项的位置（没有时为0）
    private fun selectExclusive(media: LocalImageModel): Int {
        // Starting at 0 means the first row is redrawn when no other row was current; its flag is
        // not changed by that.
        var index = 0
        localImages.forEachIndexed { i, localImageModel ->
            if (localImageModel.id == media.id) {
                localImageModel.edited = true
            } else if (localImageModel.edited) {
                localImageModel.edited = false
                index = i
            }
        }
        return index
    }

    fun bindHolderWithPayloads(holder: MVVMViewHolder, position: Int, payloads: List<Any>) {
        if (CollectionUtils.isEmpty(payloads)) {
            bindHolder(holder, position)
            return
        }
        // Only the first payload is read. An unknown payload or another holder type leaves the row
        // unchanged.
        val payload = if (payloads.size > 0) payloads[0] else 0
        if (holder is SelectImageGridForLongPicPostHolder) {
            val image = localImages[position]
            if (payload == payloadSelect) {
                holder.updateSelectedBackground(image.edited)
            } else if (payload == payloadOrder) {
                val orderIndex = indexOfSelected(image)
                if (orderIndex >= 0) {
                    // The order argument is 1-based for picked rows and 0 for unpicked ones.
                    holder.updateSelectState(true, image.edited, orderIndex + 1)
                } else {
                    holder.updateSelectState(false, image.edited, orderIndex + 1)
                }
            }
        }
    }

    fun bindHolder(holder: MVVMViewHolder, position: Int) {
        val image = localImages[position]
        if (holder is SelectImageGridForLongPicPostHolder) {
            val index = indexOfSelected(image)
            if (index >= 0) {
                holder.bind(index + 1, localImages[position])
            } else {
                holder.bind(index + 1, localImages[position])
            }
        }
    }

    fun createHolder(parent: ViewGroup, viewType: Int): MVVMViewHolder {
        return SelectImageGridForLongPicPostHolder(
            GridImageForGroupPicPostItemView(parent.context),
            { isChecked, mediaBean ->
                if (mediaBean != null) {
                    // The tapped image is marked current before the selection logic runs.
                    // selectExclusive still finds and clears the previously current row and
                    // returns its index.
                    mediaBean.edited=true
                    setImageSelected(isChecked, mediaBean)
                    onImageClick?.invoke(mediaBean)
                }
            },
            { mediaBean ->
                if (mediaBean != null) {
                    // The preview path shows the same validity toasts, but their result does not
                    // stop the preview.
                    checkImageValid(mediaBean)
                    AddPostIsPathClickModel.track("相册页图片预览")
                    bigShowLocalMedia = mediaBean
                }
            })
    }

    fun setLocalImages(list: List<LocalImageModel>?) {
        // Remembers the current row's id before reloading, so that row can stay current if it is
        // still in the new list.
        var selectedId = -1L
        localImages.forEach {
            if (it.edited) {
                selectedId = it.id
            }
        }
        list?.forEach { localMedia ->
            selectImages.forEach { selected ->
                localMedia.edited = false
                if (localMedia.id == selected.id) {
                    localMedia.checked = true
                    localMedia.picked = true
                }
            }
            // checked is recomputed for each incoming row. A row is enabled while there is room or
            // when it is already picked, and only if it matches requestParams.
            localMedia.checked = (selectImages.size < requestParams.columnCount || isSelected(localMedia)) &&
                localMedia.matchesParams(requestParams)
        }
        var selectedIndex = 0
        // Restores the previous current row. Resetting selectedId to -1 records that it was found.
        list?.forEachIndexed { index, localImageModel ->
            if (selectedId == localImageModel.id) {
                localImageModel.edited = true
                selectedIndex = index
                selectedId = -1L
            }
        }

        // When the previous current row is missing from the new list, the fallback is the first
        // row if nothing is picked. Otherwise it is the row of the most recent pick, or the first
        // row if that pick is not listed. For example, with picks 7 then 9 and id 9 at index 3,
        // the index is 3.
        if (selectedId > 0) {
            if (CollectionUtils.isEmpty(selectImages)) {
                selectedIndex = 0
            } else {
                val lastImageModel = selectImages[selectImages.size - 1]
                list?.forEachIndexed { index, localImageModel ->
                    if (localImageModel.id == lastImageModel.id) {
                        selectedIndex = index
                    }
                }
            }
        }
        localImages.clear()
        list?.let {
            localImages.addAll(list)
        }
        // When rows exist, the activity must be a PictureSelectorForLongPicLocalActivity,
        // otherwise the cast throws. The chosen row becomes current and the grid scrolls to it.
        if (selectedIndex >= 0 && !CollectionUtils.isEmpty(localImages)) {
            val localMedia = localImages[selectedIndex]
            localMedia.edited = true
            (activity as PictureSelectorForLongPicLocalActivity).scrollToImage(selectedIndex)
        } else if (!CollectionUtils.isEmpty(localImages)) {
            val localMedia = localImages[selectedIndex]
            localMedia.edited = true
            (activity as PictureSelectorForLongPicLocalActivity).scrollToImage(0)
        }
        notifyDataSetChanged()
    }

    /**
     * Keeps only incoming images whose id is already selected, in the incoming order. The incoming
     * objects replace the old ones and are marked picked. No rows are refreshed.
     */
    fun setSelectedImages(list: ArrayList<LocalImageModel>?) {
        val toAddList = arrayListOf<LocalImageModel>()
        list?.forEach { selected ->
            selectImages.forEach { localMedia ->
                if (localMedia.id == selected.id) {
                    selected.picked = true
                    toAddList.add(selected)
                }
            }
        }

        selectImages.clear()
        selectImages.addAll(toAddList)
    }

    fun resetSelectedImages(list: ArrayList<LocalImageModel>?){
        // Replaces the selection exactly as given. There is no filtering, no listener call, no row
        // refresh and no canSelect update here.
        selectImages.clear()
        list?.let {
            selectImages.addAll(it)
        }
    }
}
