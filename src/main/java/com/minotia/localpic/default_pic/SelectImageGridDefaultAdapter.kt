/*
 * Backs a picture grid where the user focuses an image for a large preview and picks several in
 * order, up to requestPicParams.columnCount. localImages holds the shown items and selectImages
 * holds the picks in pick order. Each LocalImageModel carries three flags that the adapter keeps
 * in step: edited marks the focused item, picked marks a selection, and checked marks whether the
 * item may be picked now. Holder callbacks feed updateSelection and bigShowLocalMedia, which
 * change the lists, post partial rebinds tagged with checkPayload or countPayload, and report the
 * selection through onSelectionChanged. setImages replaces the list while keeping focus and picks,
 * and needs the activity to be a PictureSelectorDefaultActivity.
 */
package com.minotia.localpic.default_pic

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
import com.minotia.localpic.pic_group.GridImageForGroupPicPostItemView
import com.minotia.model.LocalImageModel
import com.minotia.track.AddPostIsPathClickModel
import java.io.File
import kotlin.properties.Delegates

/**
 * onSelectionChanged receives a fresh copy of selectImages after each add or removal, and
 * onItemPreview receives the image a holder callback touched or the value assigned to
 * bigShowLocalMedia.
 */
class SelectImageGridDefaultAdapter(private val activity: Activity, val requestPicParams: RequestPicParams, private val onSelectionChanged: ((MutableList<LocalImageModel>) -> Unit)?,val onItemPreview:((LocalImageModel?) -> Unit)?) : MVVMRecyclerViewAdapter() {

    /**
     * Payload tag for a partial rebind that only redraws the focus background from edited.
     */
    private val checkPayload = 1
    /**
     * Payload tag for a partial rebind that redraws the 1-based pick number, which is 0 when the
     * image is not picked.
     */
    private val countPayload = 2
    val localImages = ArrayList<LocalImageModel>()
    /**
     * Picks in the order they were made, where position + 1 is the number shown on the tile, so
     * the third pick shows 3.
     */
    val selectImages = ArrayList<LocalImageModel>()
    /**
     * Starts true when columnCount is positive and turns false once selectImages reaches
     * columnCount. On a change, every item's checked flag is reset: all become true when selection
     * reopens, otherwise only already picked items stay checked, and items failing matchesParams
     * are never checked. A full rebind follows because any tile's enabled state may have changed.
     */
    private var canSelect: Boolean by Delegates.observable(requestPicParams.columnCount > 0) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            localImages.forEach { image ->
                image.checked = newValue
                if (!newValue){
                    selectImages.forEach { selectImage ->
                        if (image.id == selectImage.id) image.checked = true
                    }
                }
                if (!image.matchesParams(requestPicParams)) image.checked = false
            }
            notifyDataSetChanged()
        }
    }
    /**
     * Assigned by a holder's preview tap. The observer fires on every assignment, even of the same
     * image, so each tap previews the image and then flips its focus through toggleChecked;
     * assigning null only reports null.
     */
    private var bigShowLocalMedia: LocalImageModel? by Delegates.observable(null) { _, _, newValue ->
        onItemPreview?.invoke(newValue)
        newValue?.also {
            toggleChecked(it)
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
        bindItem(holder as MVVMViewHolder, position, payloads)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MVVMViewHolder {
        return createItemHolder(parent, viewType)
    }


    /**
     * Only the first payload is read, and an empty payload list falls back to a full bind.
     */
    private fun bindItem(holder: MVVMViewHolder, position: Int, payloads: List<Any>) {
        if (CollectionUtils.isEmpty(payloads)) {
            bindItem(holder, position)
        } else {
            val payload: Any? = if (payloads.isNotEmpty()) payloads[0] else null
            if (holder is SelectImageGridDefalutHolder) {
                val pictureModel = localImages[position]
                if (payload == checkPayload)
                    holder.updateSelectedBackground(pictureModel.edited)
                else if (payload == countPayload) {
                    val selectedIndex = selectedIndexOf(pictureModel)
                    if (selectedIndex >= 0) {
                        holder.updateSelectedNum(true, pictureModel.edited, selectedIndex + 1)
                    } else {
                        // selectedIndex is -1 here, so the number passed is 0.
                        holder.updateSelectedNum(false, pictureModel.edited, selectedIndex + 1)
                    }
                }
            }
        }
    }

    private fun bindItem(holder: MVVMViewHolder, position: Int) {
        val pictureModel = localImages[position]
        if (holder is SelectImageGridDefalutHolder) {
            // 0 for an unpicked image, otherwise its 1-based pick number.
            val selectIndex = selectedIndexOf(pictureModel) + 1
            holder.bind(selectIndex,localImages[position])
        }
    }

    override fun getItemCount(): Int {
        return localImages.size
    }

    /**
     * 返回图片在已选列表中最后一次出现的位置，未选中返回-1
     */
    private fun selectedIndexOf(image: LocalImageModel): Int {
        // The scan covers the whole list and keeps overwriting, so with ids [5, 8, 5] an image
        // with id 5 gets 2. Ids are compared, so a different object with the same id still counts.
        val iterator = selectImages.iterator()
        var index = 0
        var selectedIndex = -1
        while (iterator.hasNext()) {
            if (iterator.next().id == image.id) selectedIndex = index
            index++
        }
        return selectedIndex
    }

    /**
     * Flips focus on the image with the same id and clears focus from every other focused item, so
     * tapping the focused image twice leaves nothing focused.
     */
    private fun toggleChecked(image: LocalImageModel) {
        for (index in 0 until localImages.size) {
            val img = localImages[index]
            if (img.id == image.id) {
                img.edited = !img.edited
                notifyItemChanged(index, checkPayload)
            } else if (img.edited) {
                img.edited = false
                notifyItemChanged(index, checkPayload)
            }
        }
    }

    /**
     * -1 when the id is not in the current list, which makes refreshSelection skip its list
     * updates.
     */
    private fun localIndexOf(image: LocalImageModel): Int {
        return localImages.indexOfLast { it.id == image.id }
    }

    /**
     * 设置列表数据，并确定焦点图片
     */
    fun setImages(data: List<LocalImageModel>?) {
        //记录当前焦点图片的id
        var selectedFocusId = -1L
        // If several items are focused, the last one wins.
        localImages.forEach {
            if (it.edited) selectedFocusId = it.id
        }
        var focusPosition = 0

        //同步新数据中已选图片的状态
        data?.let {
            // Picked ids become checked and picked. edited is cleared for each item whenever
            // selectImages is non-empty, so focus can be reassigned below.
            for (uploadVideosInfo in it) {
                for (selectImage in selectImages) {
                    uploadVideosInfo.edited = false
                    if (uploadVideosInfo.id == selectImage.id) {
                        uploadVideosInfo.checked = true
                        uploadVideosInfo.picked = true
                    }
                }
                // At the limit only selected images stay checkable, as the canSelect observer sets.
                uploadVideosInfo.checked = (canSelect || isSelected(uploadVideosInfo)) && uploadVideosInfo.matchesParams(requestPicParams)
            }

            // Moves focus to the item with the old focused id; resetting the id to -1 stops later
            // matches and signals that the focus was found.
            it.forEachIndexed { index, uploadVideosInfo ->
                if (selectedFocusId == uploadVideosInfo.id) {
                    uploadVideosInfo.edited = true
                    selectedFocusId = -1L //已被使用，及时回收
                    focusPosition = index
                }
            }
        }

        //如果不存在id，则取selectImages最后一个的id
        if (selectedFocusId > 0L) {
            // Reached only when a focus existed but its id is gone from the new data. Focus then
            // goes to the last pick's position, or stays at 0 if that pick is also absent or
            // nothing is picked.
            if (CollectionUtils.isEmpty(selectImages)) {
                focusPosition = 0
            } else {
                val image = selectImages[selectImages.size - 1]
                data?.run {
                    forEachIndexed { index, uploadVideosInfo ->
                        if (uploadVideosInfo.id == image.id) focusPosition = index
                    }
                }
            }
        }

        localImages.clear()
        data?.run { localImages.addAll(this) }

        // Focus is applied to the new list and the activity is asked to show that position; the
        // cast fails unless the activity is a PictureSelectorDefaultActivity. With empty data
        // nothing is focused.
        if (focusPosition >= 0  && !CollectionUtils.isEmpty(localImages)) {
            localImages[focusPosition].edited = true
            (activity as PictureSelectorDefaultActivity).showImageAt(focusPosition)
        }else{
            if (!CollectionUtils.isEmpty(localImages)) {
                localImages[focusPosition].edited = true
                (activity as PictureSelectorDefaultActivity).showImageAt(0)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Rebuilds selectImages from data, keeping only items whose id is already picked. These are
     * the objects from data, marked picked and in data's order rather than pick order. Picks
     * missing from data drop out, and no rebind or callback fires, so the caller must refresh.
     */
    fun restoreSelection(data: ArrayList<LocalImageModel>?) {
            val removeList = ArrayList<LocalImageModel>()
            data?.forEach { localJobInfo ->
                selectImages.forEach {
                    if (it.id == localJobInfo.id){
                        localJobInfo.picked = true
                        removeList.add(localJobInfo)
                    }
                }
            }
            selectImages.clear()
            selectImages.addAll(removeList)
    }

    /**
     * The first callback handles the tile's pick toggle by focusing the image, applying the pick,
     * then previewing it. The second handles a preview tap, logging the event before assigning
     * bigShowLocalMedia.
     */
    private fun createItemHolder(parent: ViewGroup, viewType: Int): MVVMViewHolder {
        val itemView = GridImageForGroupPicPostItemView(parent.context)
        return SelectImageGridDefalutHolder(itemView, { check, basePicBean ->
            basePicBean.edited = true
            updateSelection(check, basePicBean)
            onItemPreview?.invoke(basePicBean)
        }, {
            AddPostIsPathClickModel.track("相册页图片预览")
            bigShowLocalMedia = it
        })
    }


    /**
     * A new list holding the same LocalImageModel objects, so callers can keep it while
     * selectImages changes, but edits to the items themselves are shared.
     */
    fun selectedCopy(): MutableList<LocalImageModel> {
        val copy = mutableListOf<LocalImageModel>()
        selectImages.forEach { copy.add(it) }
        return copy

    }


    /**
     * Picking must pass checkCanSelect, which shows its own message on refusal, while unpicking is
     * never refused. picked is set on the passed object and on every list item with the same id.
     */
    private fun updateSelection(check: Boolean, image: LocalImageModel) {
        if (check && !checkCanSelect(image)) return
        image.picked = check
        localImages.forEach {
            if (it.id == image.id){
                it.picked = check
            }
        }
        refreshSelection(image, check)
    }


    /**
     * Focus moves to the image first; clearOtherChecked returns where focus was removed so that
     * tile can redraw.
     */
    private fun refreshSelection(image: LocalImageModel, check: Boolean) {
        var updatePosition = localIndexOf(image)
        val changeEditedPosition = clearOtherChecked(image)
        if (updatePosition >= 0) {
            if (check) {
                if (!isSelected(image)) {
                    selectImages.add(image)
                    notifyItemChanged(updatePosition, countPayload)
                    onSelectionChanged?.invoke(selectedCopy())
                } else {
                    /**
                     * 图片已经是选中的：不发回调，只刷新列表
                     */
                    notifyDataSetChanged()
                }
            } else {
                // Removes the last entry with that id, matching the number selectedIndexOf shows.
                val selectIndex = selectImages.indexOfLast { it.id == image.id }
                if (selectIndex > -1) selectImages.removeAt(selectIndex)
                notifyItemChanged(updatePosition, countPayload)
                onSelectionChanged?.invoke(selectedCopy())
                // 刷新其余仍被选中图片的序号
                for (img in localImages) {
                    if (selectedIndexOf(img) >= 0) {
                        val position = localIndexOf(img)
                        if (position >= 0) {
                            notifyItemChanged(position, countPayload)
                        }
                    }
                }
            }
        }
        // Position 0 is used when no other item lost focus, which just redraws the first tile.
        notifyItemChanged(changeEditedPosition, checkPayload)
        // This assignment may trigger the canSelect observer. With columnCount 9, the ninth pick
        // makes it false and disables unpicked tiles, and an unpick from 9 reopens them.
        canSelect = selectImages.size < requestPicParams.columnCount
    }

    /**
     * Returns the last index whose focus was cleared, or 0 if none was.
     */
    private fun clearOtherChecked(image: LocalImageModel): Int {
        var updatePosition = 0
        localImages.forEachIndexed { index, img ->
            if (img.id == image.id) img.edited = true
            else if (img.edited) {
                img.edited = false
                updatePosition = index
            }
        }
        return updatePosition
    }

    private fun isSelected(image: LocalImageModel): Boolean {
        return selectImages.any { it.id == image.id }
    }


    /**
     * Only items with checked set can pass. Checks run in order, and the first failure shows a
     * toast and returns false, so at most one message appears per tap. The count check uses >=, so
     * with columnCount 9 and 9 picks, a tenth is refused.
     */
    private fun checkCanSelect(image: LocalImageModel): Boolean {
        if (image.checked) {
            val file = File(image.displayName)
            if (!file.exists()) {
                KKToast.makeText("图片格式有问题 请选择其他图片", 1).show()
                return false
            }
            if (selectImages.size >= requestPicParams.columnCount) {
                val errorStr = BaseApplication.getInstance().getString(R.string.picture_illegale_select_image_count, requestPicParams.columnCount)
                KKToast.makeText(errorStr, 1).show()
                return false
            }
            if (image.width > 9999) {
                KKToast.makeText(R.string.picture_illegale_select_image_width_px, 1).show()
                return false
            }
            if (image.height > 29999) {
                KKToast.makeText(R.string.picture_illegale_select_image_width_2px, 1).show()
                return false
            }
            // The GIF cap is 8 * 1024 * 1024 = 8,388,608 bytes, and the general cap below is 18 *
            // 1024 * 1024 = 18,874,368 bytes.
            if (PictureMimeType.isGif(image.mimeType) && image.size > 8 * 1024 * 1024) {
                KKToast.makeText(R.string.picture_illegale_select_gif_size, 1).show()
                return false
            }
            // The per-request size limit applies only when maxFileSize is positive.
            if (requestPicParams.maxFileSize > 0 && image.size > requestPicParams.maxFileSize) {
                KKToast.makeText("图片过大 请选择其他图片", 1).show()
                return false
            }
            if (image.size > 18 * 1024 * 1024) {
                KKToast.makeText(R.string.picture_illegale_select_image_size, 1).show()
                return false
            }
            if (image.width > requestPicParams.maxWidth) {
                KKToast.makeText("图片宽度不可大于${requestPicParams.maxWidth}", 1).show()
                return false
            }
            if (image.height > requestPicParams.maxHeight) {
                KKToast.makeText("图片高度不可大于${requestPicParams.maxHeight}", 1).show()
                return false
            }
            // Both minimum checks are skipped when their limit is 0 or less.
            if (image.width < requestPicParams.maxSelect && requestPicParams.maxSelect > 0) {
                KKToast.makeText("图片宽度不可小于${requestPicParams.maxSelect}", 1).show()
                return false
            }
            if (image.height < requestPicParams.minSelect && requestPicParams.minSelect > 0) {
                KKToast.makeText("图片高度不可小于${requestPicParams.minSelect}", 1).show()
                return false
            }
            // An unsupported suffix shows its message and falls through to return false.
            if (isAllowedPath(image.displayName)) {
                return true
            } else {
                KKToast.makeText("暂时不支持此图片格式", 1).show()
            }
        }
        return false
    }

    /**
     * A null path is rejected, and any path passes when there is no suffix list. Otherwise a
     * suffix may match anywhere in the path, so with allowSuffix [".jpg"] both /a/b.jpg and
     * /a/b.jpg.tmp pass.
     */
    fun isAllowedPath(path: String?): Boolean {
        return if (path != null) {
            if (CollectionUtils.isEmpty(requestPicParams.allowSuffix)) {
                true
            } else {
                requestPicParams.allowSuffix?.any {
                    path.contains(it)
                }?:true
            }

        } else false
    }


}
