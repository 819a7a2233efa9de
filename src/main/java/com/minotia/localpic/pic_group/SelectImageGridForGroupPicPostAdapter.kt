/*
 * Drives a grid of local images that keeps two lists: localImages, the rows shown, and
 * selectImages, the chosen images in the order that sets their shown numbers. Taps on an item or
 * its preview only mark it as the single edited item, record its id and call itemSelectListener.
 * The selection changes only when updateSelectionFromPreview is called for that same id. That call
 * checks the image, changes selectImages, sends payload refreshes and updates canSelect, whose
 * observer resets every item's checked flag. setLocalImages reads selectImages and canSelect, so
 * setting the selection first lets the new images carry its flags.
 */
package com.minotia.localpic.pic_group

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.lib.gallery.mvvm.MVVMRecyclerViewAdapter
import com.cyvetec.lib.gallery.mvvm.MVVMViewHolder
import com.cyvetec.library.base.BaseApplication
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.ui.toast.KKToast
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.minotia.builder.pic.RequestPicParams
import com.minotia.model.LocalImageModel
import com.minotia.track.AddPostIsPathClickModel
import java.io.File
import kotlin.properties.Delegates

/**
 * @Description  相册页的adapter
 */
class SelectImageGridForGroupPicPostAdapter(
    private val activity: Activity,
    val requestParams: RequestPicParams?,
    private val takePhotoAction: () -> Unit,
    private val onSelectionChanged: ((List<LocalImageModel>) -> Unit)?,
    val itemSelectListener: ((LocalImageModel, Boolean) -> Unit)?
) : MVVMRecyclerViewAdapter() {


    /**
     * Adapter positions are indexes into this list, and getItemCount returns its size.
     */
    val localImages = ArrayList<LocalImageModel>()
    /**
     * An image's index here plus one is the number its item shows, so removing one renumbers all
     * images after it.
     */
    val selectImages = ArrayList<LocalImageModel>()

    /**
     * Id of the last tapped or previewed item. updateSelectionFromPreview ignores any other id. It
     * starts at 0.
     */
    private var selectedMediaId: Long = 0

    /**
     * Payload values compared with == in bindItemWithPayloads. This one refreshes only the edited
     * icon, while indexPayload refreshes the selected state and number.
     */
    private val selectStatePayload: Any = 1

    private val indexPayload: Any = 2

    /**
     * The limit is columnCount, or 20 without params. On a change, every item's checked becomes
     * the new value. When it turns false, selected items stay checked. Items failing matchesParams
     * are cleared in either case. Example: with a limit of 3, the third selection sets it false,
     * so only the 3 selected items stay checked.
     */
    private var canSelect: Boolean by Delegates.observable(
        (requestParams?.columnCount ?: 20) > 0
    ) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            for (info in localImages) {
                info.checked = newValue
                if (!newValue) {
                    for (select in selectImages) {
                        if (info.id == select.id) {
                            info.checked = true
                        }
                    }
                }
                if (!info.matchesParams(requestParams)) {
                    info.checked = false
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Setting a non-null image records its id and makes it the only edited item. Setting null does
     * nothing.
     */
    private var bigShowLocalMedia: LocalImageModel? by Delegates.observable<LocalImageModel?>(null) { _, _, newValue ->
        if (null != newValue) {
            selectedMediaId = newValue.id
            markCheckedItemInternal(newValue)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as MVVMViewHolder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        bindItemWithPayloads(holder as MVVMViewHolder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun getItemCount() = localImages.size

    /**
     * A partial bind uses only the first payload. An unselected image gets index -1, so its number
     * is 0.
     */
    fun bindItemWithPayloads(holder: MVVMViewHolder, position: Int, payloads: List<Any?>) {
        if (CollectionUtils.isEmpty(payloads)) {
            bindItem(holder, position)
        } else {
            val payload = if (payloads.isNotEmpty()) payloads[0] else 0
            if (holder is SelectImageGridForGroupPicPostHolder) {
                val media = localImages[position]
                if (payload == selectStatePayload) {
                    holder.updateSelectedIcon(media.edited)
                }else if (payload == indexPayload) {
                    val index = indexOfSelected(media)
                    if (index >= 0){
                        holder.updateSelectState(true,media.edited,index+1)
                    }else{
                        holder.updateSelectState(false,media.edited,index+1)
                    }

                }
            }
        }
    }

    /**
     * @Description 绑定数据本地相册视图
     */
    fun bindItem(holder: MVVMViewHolder, position: Int) {
        val media = localImages[position]

        if (holder is SelectImageGridForGroupPicPostHolder ) {
            // Passes a 1-based number, which is 0 when the image is not selected.
            var index = indexOfSelected(media)
            holder.bind(
                index+1,
                localImages[position]
            )
        }
    }

    /**
     * Every viewType gets the same holder. The first lambda handles the check control and the
     * trailing one handles preview taps. Neither lambda changes selectImages.
     */
    fun createItemViewHolder(parent: ViewGroup, viewType: Int): MVVMViewHolder {
        val view = GridImageForGroupPicPostItemView(parent.context)
        return SelectImageGridForGroupPicPostHolder(
            view,
            takePhotoAction,
            { check, bean ->
                if (null != bean) {
                    // The check result is stored in isPicked, and updateSelection reads it back
                    // from there as the requested state.
                    bean.picked = check
                    bean.edited = true
                    selectedMediaId = bean.id
                    itemSelectListener?.invoke(bean, true)
                }
            }
        ) { bean ->
            if (null != bean) {
                // The assignment below triggers the observer, which moves the edited marker to
                // this image with selectStatePayload refreshes.
                AddPostIsPathClickModel.track("相册页图片预览")
                bigShowLocalMedia = bean
                itemSelectListener?.invoke(bean, false)
            }
        }
    }

    /**
     * 选中事件变化
     * @param checked true为选择 否则为取消
     */
    private fun handleCheckChange(
        checked: Boolean?,
        media: LocalImageModel
    ) {
        // Only checking an item with isPicked set is validated; checkSelectable shows the
        // reason toast. Other cases, such as unchecking, go on.
        if (checked == true && media.picked && !checkSelectable(media)) {
            // A rejected image leaves the selection and the display untouched. checkSelectable has
            // already shown the reason.
            AddPostIsPathClickModel.track("图集相册页置灰长图")
            AddPostIsPathClickModel.track("勾选不可选图片")
            return
        }
        // The size warning does not block, and it also runs when unchecking, because only isPicked
        // is tested.
        if (media.picked) {
            warnLargeImageSize(media)
        }

        updateSelection(media, checked)

    }

    fun updateSelection(
        media: LocalImageModel,
        checked: Boolean?
    ) {
        // Adds only when checked is true, isPicked is set and the id is not yet selected.
        // Otherwise it removes by id when checked is true, or when isPicked is clear. A null
        // checked leaves the list alone.
        if (checked == true && media.picked && !isSelected(media)) {//选中
            selectImages.add(media)
        }else if (checked != null && (checked || !media.picked)) {
            // The loop keeps the last matching index, so a single duplicate id is removed per
            // call.
            var index = -1
            for ((i, value) in selectImages.withIndex()) {
                if (value.id == media.id) {
                    index = i
                }
            }
            if (index > -1) {
                selectImages.removeAt(index)
            }
        }

        val localSelectIndex = indexInLocalImages(media)
        // This returns the index of the last other item whose edited flag it cleared, or 0 if none
        // was cleared. Position 0 may therefore be refreshed needlessly.
        val checkedIndex = markSingleChecked(media)

        // Only for a check, this copies isPicked onto every row sharing the id, which can differ
        // from the instance passed in.
        for (info in localImages) {
            if (info.id == media.id && checked == true) {
                info.picked = media.picked
            }
        }

        // Refreshes run only when the image is shown. Every selected row is rebound so the numbers
        // shift. Example: with A, B and C selected, removing A makes B show 1 and C show 2.
        if (localSelectIndex >= 0) {
            notifyItemChanged(localSelectIndex, indexPayload)
            notifyItemChanged(checkedIndex, indexPayload)


            for (m in localImages) {
                if (indexOfSelected(m) >= 0){
                    val index = indexInLocalImages(m)
                    if (index >= 0){
                        notifyItemChanged(index, indexPayload)
                    }
                }
            }

        }

        // With the default limit of 20, 19 selected images keep canSelect true and 20 make it
        // false. The observer redraws only when the value flips.
        val canSelect = selectImages.size < (requestParams?.columnCount ?: 20)
        this.canSelect = canSelect

    }

    private fun markSingleChecked(media: LocalImageModel): Int {

        var checkCancelIndex = 0
        for ((i, value) in localImages.withIndex()) {
            if (value.id == media.id) {
                value.edited = true
            } else {
                if (value.edited) {
                    value.edited = false
                    checkCancelIndex = i
                }
            }
        }
        return checkCancelIndex
    }


    fun isSelected(media: LocalImageModel): Boolean {
        for (info in selectImages) {
            if (info.id == media.id) {
                return true
            }
        }
        return false
    }


    /**
     * The checks run in a fixed order, and the first failure shows its toast and returns false.
     * The order is: file present, positive size, selection limit, isWithinLimit with 9999, GIF
     * size, then aspect ratio.
     */
    private fun checkSelectable(media: LocalImageModel): Boolean {
        // Existence is checked on displayName used as a file path.
        val fileExists = File(media.displayName).exists()
        return if (!fileExists) {
            KKToast.makeText("图片格式有问题 请选择其他图片", 0).show()
            false
        } else {
            if (media.width <= 0 || media.height <= 0) {
                KKToast.makeText(R.string.picture_illegale_select_image_error, 0).show()
                return false
            }
            // The limit is reached when the count is already at columnCount, so the image that
            // would exceed it is refused.
            if (selectImages.size >= (requestParams?.columnCount ?: 20)) {
                // 如果选中的数据达到最大张数 则提示用户
                KKToast.makeText(
                    BaseApplication.getInstance().getString(
                        R.string.picture_illegale_select_image_count,
                        requestParams?.columnCount ?: 20
                    ),
                    0
                ).show()
                return false
            }
            var maxWeightOrHeight = 9999

            if (!LocalImageModel.isWithinLimit(
                maxWeightOrHeight,
                    media
                )
            ) {
                KKToast.makeText(R.string.picture_illegale_select_image_width_height_px, 0).show()
                return false
            }
            // Only GIFs are bound by this size. Non-GIF sizes only trigger the warning in
            // warnLargeImageSize.
            if (PictureMimeType.isGif(media.mimeType) && media.size > 8388608L) {
                KKToast.makeText(
                    R.string.picture_illegale_select_gif_size,
                    0
                ).show()
                return false
            }

            // The 3f aspect check applies only when showOriginal is true.
            if (requestParams?.showOriginal == true) {
                if (media.exceedsAspectRatio(3f)
                ) {
                    KKToast.makeText(R.string.picture_illegale_select_image_aspect, 0).show()
                    return false
                }
            }
            true
        }
    }

    private fun warnLargeImageSize(media: LocalImageModel) {
        // This only shows a toast and never stops the selection.
        if (!PictureMimeType.isGif(media.mimeType) && media.size > 18874368L) {
            KKToast.makeText(R.string.picture_recommend_select_image_size, 0).show()
        }
    }


    /**
     * Returns the last matching position, or -1 when the image is not selected.
     */
    private fun indexOfSelected(media: LocalImageModel): Int {
        var index = -1
        for ((i, value) in selectImages.withIndex()) {
            if (value.id == media.id) {
                index = i
            }
        }
        return index
    }

    /**
     * Sends selectStatePayload for the target and for each item whose edited flag is cleared.
     */
    private fun markCheckedItemInternal(media: LocalImageModel) {
        for ((i, value) in localImages.withIndex()) {
            if (value.id == media.id) {
                value.edited = true
                notifyItemChanged(i, selectStatePayload)
            } else {
                if (value.edited) {
                    value.edited = false
                    notifyItemChanged(i, selectStatePayload)
                }
            }
        }
    }

    private fun indexInLocalImages(media: LocalImageModel): Int {
        var index = -1
        for ((i, value) in localImages.withIndex()) {
            if (value.id == media.id) {
                index = i
            }
        }
        return index
    }

    /**
     * Replaces the shown images while keeping the edited item where possible and scrolling the
     * activity to it. The previous edited id is -1 when none was marked.
     */
    fun setLocalImages(images: List<LocalImageModel>?) {
        var currentSelectMediaId: Long = -1
        for (cur in localImages) {
            if (cur.edited) {
                currentSelectMediaId = cur.id
            }
        }
        var currentPosition = 0
        images?.forEach { localImageModel ->
            for (select in selectImages) {
                localImageModel.edited = false
                if (localImageModel.id == select.id) {
                    localImageModel.checked = true
                    localImageModel.picked = true
                }
            }
            // An image ends up checked only if it passes matchesParams, and either more can be
            // chosen or it is already selected.
            localImageModel.checked = (canSelect || isSelected(localImageModel)) && localImageModel.matchesParams(requestParams)
        }

        //之前有选中，重置刷新不需要改变列表当前选中的项 重新指定选中的下标
        images?.forEachIndexed { index, localImageModel ->
            if (currentSelectMediaId == localImageModel.id) {
                localImageModel.edited = true
                currentSelectMediaId = -1
                currentPosition = index
            }
        }

        // The old edited image is gone, so the target falls back to the last selected image's
        // position, or to 0 when nothing is selected.
        if (currentSelectMediaId > 0) {
            if (CollectionUtils.isEmpty(selectImages)) {
                currentPosition = 0
            } else {
                val lastSelect = selectImages[selectImages.size - 1]
                images?.forEachIndexed { index, localImageModel ->
                    if (localImageModel.id == lastSelect.id) {
                        currentPosition = index
                    }
                }
            }
        }

        localImages.clear()
        if (images != null) {
            localImages.addAll(images)
        }

        // currentPosition starts at 0 and only takes found indexes, so any non-empty list gets its
        // target item marked edited and previewed.
        if (currentPosition >= 0 && !CollectionUtils.isEmpty(localImages)) {
            // activity must be a PictureSelectorForGroupPicLocalActivity, or this cast throws.
            localImages[currentPosition].edited = true
            (activity as PictureSelectorForGroupPicLocalActivity).scrollAndPreview(currentPosition)
        } else if (!CollectionUtils.isEmpty(localImages)) {
            localImages[currentPosition].edited = true
            (activity as PictureSelectorForGroupPicLocalActivity).scrollAndPreview(0)
        }
        // A full refresh, because both the list contents and the flags may have changed.
        notifyDataSetChanged()
    }

    fun setSelectImages(list: ArrayList<LocalImageModel>?) {
        // Replaces the selection without marking items or notifying the grid, so the change shows
        // only after a later bind.
        selectImages.clear()

        if (null != list) {
            selectImages.addAll(list)
        }
    }

    /**
     * Keeps only the passed images whose ids are already selected, in the passed order and as the
     * passed instances, each marked isPicked.
     */
    fun restoreSelectImages(selectedImages: ArrayList<LocalImageModel>?) {
        val realSelectImages = ArrayList<LocalImageModel>()
        selectedImages?.forEach { image ->
            selectImages.forEach {
                if (it.id == image.id) {
                    image.picked = true
                    realSelectImages.add(image)
                }
            }
        }
        selectImages.clear()
        selectImages.addAll(realSelectImages)
    }

    fun updateSelectionFromPreview(bean: LocalImageModel, checked: Boolean?) {
        // Calls for any image other than the last tapped or previewed one are dropped.
        if (bean.id == selectedMediaId) {
            handleCheckChange(checked, bean)
        }
    }
}
