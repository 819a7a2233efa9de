/*
 * Backs a grid of local images in which the user checks images into a numbered selection, capped
 * at requestPicParams.columnCount, and taps one image to mark it as the current preview. Each item
 * carries three flags: checked means it may be chosen, picked means it is in the selection, and
 * edited marks the single highlighted cell. Holder callbacks route checkbox taps to
 * updateSelection and preview taps to the bigShowLocalMedia observer. Both update localImages and
 * selectImages, then send payload refreshes so only a cell's outline or its number is rebound.
 * updateLocalImages swaps in a new image list and keeps the previous highlight where it can.
 */
package com.minotia.localpic.normal_cover

import android.content.Context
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
import com.minotia.localpic.default_pic.SelectImageGridDefalutHolder
import com.minotia.localpic.pic_group.GridImageForGroupPicPostItemView
import com.minotia.model.LocalImageModel
import com.minotia.track.AddPostIsPathClickModel
import java.io.File
import kotlin.properties.Delegates

/**
 * 图集页选择图片adapter
 * */
class SelectImageGridNormalCoverAdapter(
    private val context: Context,
    val requestPicParams: RequestPicParams,
    private val onSelectionChanged: ((List<LocalImageModel>) -> Unit)?,
    private val onItemSelected: ((LocalImageModel?) -> Unit)?,
    private val movePosAction: ((position: Int) -> Unit)
) : MVVMRecyclerViewAdapter(){
    //是否可选中
     private var canSelect : Boolean by Delegates.observable(requestPicParams.columnCount > 0) { _, old, new ->
        if (old != new) {
             // When canSelect flips, every item's checked takes the new value. When it turns
             // false, items already in selectImages are re-enabled so they can still be unchecked.
             // Any item failing matchesParams is then forced off. For example, with a limit of 3
             // and a third image chosen, only those 3 stay checkable.
             localImages.forEach { local ->
                 local.checked = new
                 if (!new) {
                     selectImages.forEach { select ->
                         if (local.id == select.id) {
                             local.checked  = true
                         }
                     }
                 }
                 if (!local.matchesParams(requestPicParams)) {
                     local.checked = false
                 }
             }
            notifyDataSetChanged()
        }
    }
    /**
     * localImages holds the grid rows in display order; selectImages holds chosen images in pick
     * order, and index + 1 there is the number drawn on a cell.
     */
    val localImages = ArrayList<LocalImageModel>()
    val selectImages = ArrayList<LocalImageModel>()

    /**
     * Payload codes for notifyItemChanged: this one rebinds only the highlight outline, the next
     * only the selection number.
     */
    private val PAYLOAD_CHECK_CHANGED = 1
    private val PAYLOAD_SELECT_CHANGED = 2
    /**
     * The handler runs on every assignment: it reports the image through onItemSelected, then
     * toggles its edited highlight, so assigning the same image twice turns the highlight off
     * again.
     */
    private var bigShowLocalMedia : LocalImageModel? by Delegates.observable(null) { _, _, new ->
        selectCallback()?.invoke(new)
        new?.let {
            toggleChecked(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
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

    override fun getItemCount(): Int = localImages.size

    fun createHolder(parent: ViewGroup, viewType: Int): MVVMViewHolder {
        // The first callback is the checkbox, the second the preview tap; the checkbox path
        // updates the lists before notifying onItemSelected so the listener sees the new
        // selection.
        return SelectImageGridDefalutHolder(GridImageForGroupPicPostItemView(parent.context), { isChecked, basePicBean ->
            basePicBean.edited = true
//            先刷新选中数据的变更状态
            updateSelection(isChecked, basePicBean)
//            再通知外部
            selectCallback()?.invoke(basePicBean)
        }, {
            AddPostIsPathClickModel.track("相册页图片预览")
//            放大图片事件，即选中操作
            bigShowLocalMedia = it
        })
    }

    fun bindItem(holder: MVVMViewHolder, position: Int, payloads: MutableList<Any>) {
        //支持局部刷新
        if (CollectionUtils.isEmpty(payloads)) {
            bindItem(holder, position)
        }else {
            // Only the first payload decides what to rebind; an unrecognised payload rebinds
            // nothing.
            val type = if (payloads.size > 0) payloads[0] else 0
            if (holder is SelectImageGridDefalutHolder) {
                val media: LocalImageModel = localImages[position]
                if (type == PAYLOAD_CHECK_CHANGED) {
                    holder.updateSelectedBackground(media.edited)
                }else if(type == PAYLOAD_SELECT_CHANGED) {
                    //数据交换会乱序，所以需要根据id去重新找数据
                    val selectIndex = indexInSelected(media)
                    // indexInSelected returns -1 for an unselected item, so its number argument
                    // becomes 0.
                    if (selectIndex >= 0) {
                        holder.updateSelectedNum( true, media.edited,selectIndex + 1)
                    }else {
                        holder.updateSelectedNum(false, media.edited, selectIndex + 1)
                    }
                }
            }
        }
    }

    /**
     * Full bind: the number passed is 0 for an unselected image, otherwise its 1-based place in
     * selectImages.
     */
    fun bindItem(holder: MVVMViewHolder, position: Int) {
        val model: LocalImageModel = localImages[position]
        if (holder is SelectImageGridDefalutHolder) {
            val index =  indexInSelected(model)
            holder.bind(index + 1, localImages[position])
        }
    }

//更新选中状态
    private fun updateSelection(isChecked: Boolean, model: LocalImageModel) {
        // Only checking goes through isSelectable; unchecking always proceeds.
        if (isChecked && !isSelectable(model)) { // 大于限制数量后不能再选了
            return
        }
        // picked is written on the passed model and on every localImages entry with the same id,
        // because they may be different instances.
        model.picked =  isChecked
         this.localImages.forEach { local ->
             if (local.id == model.id) {
                 local.picked = isChecked
             }
         }
        updateSelectList(model, isChecked)
    }

//    检测是否达到选满的数量
    private fun updateSelectList(model: LocalImageModel, isChecked: Boolean) {

        //找出当前的位置
        val editeCellPos = indexInLocal(model)
        // Moves the highlight to the tapped item first and gets back the index of the cell that
        // lost it.
        var lastCellPos =  updateCheckedState(model)
//        得到选中的position
        if (editeCellPos >= 0) {
            if (isChecked) {
                //选中未选中的
                if (!isInSelected(model)) {
                    this.selectImages.add(model)
                    //为了拿到payload，刷新缓冲池中的view ，将选中的圆圈显示出来
                    notifyItemChanged(editeCellPos, PAYLOAD_SELECT_CHANGED)
                    onSelectionChanged?.invoke(copySelectImages())
                }else {
                    // An already-selected item is not added twice; the whole grid is redrawn
                    // instead.
                    notifyDataSetChanged()
                }
            } else if (!isChecked) {
                //去掉选中
                var removeIndex = -1
                // Matches by id and keeps the last matching index.
                this.selectImages.forEachIndexed { index , it ->
                    if (it.id == model.id) {
                        removeIndex = index
                    }
                }
                if (removeIndex > -1) {
                    this.selectImages.removeAt(removeIndex)
                }
                //为了拿到payload，刷新缓冲池中的view
                notifyItemChanged(editeCellPos, PAYLOAD_SELECT_CHANGED)
                onSelectionChanged?.invoke(copySelectImages())
                //更新前面的选中状态
                localImages.forEach { local ->
                    val toUpdatePos = indexInSelected(local)
                    if (toUpdatePos >= 0 ) {
                        val selPosition = indexInLocal(local)
                        if (selPosition >= 0) {
                            //为了拿到payload，刷新缓冲池中的view的序号的数字
                            notifyItemChanged(selPosition, PAYLOAD_SELECT_CHANGED)
                        }
                    }
                }
            }
        }
        //为了拿到payload，刷新缓冲池中的view的被点击的被选中的外圈框
        notifyItemChanged(lastCellPos, PAYLOAD_CHECK_CHANGED)
        // The canSelect observer only acts on a change; with columnCount 3 and 3 selected this
        // becomes false and locks the unselected cells.
        canSelect = selectImages.size < requestPicParams.columnCount
    }

//    标记当前点击项，返回原来选中项的位置
    private fun updateCheckedState(model: LocalImageModel): Int {
        //找出刚从选中的改变状态，让原来选中去掉，所以需要刷新其他的view的选中状态
        var lastCellPos = 0
        localImages.forEachIndexed { index, it ->
            if (it.id == model.id) {
                it.edited = true
            }else if(it.edited) {
                it.edited = false
                lastCellPos = index
            }
        }
        return lastCellPos
    }


    //图片是否在选中的table中
    private fun isInSelected(model: LocalImageModel): Boolean {
        selectImages.forEach {
            if (it.id == model.id) {
                return true
            }
        }
        return false
    }

    /**
     * Returns a new list, so callers can add or remove without touching selectImages; the items
     * themselves are shared.
     */
    fun copySelectImages(): MutableList<LocalImageModel>  {
        return ArrayList<LocalImageModel>().apply {
            this.addAll(selectImages)
        }
    }

    fun updateLocalImages(imageList :List<LocalImageModel>?) {
        // Records the id of the currently highlighted image (the last one if several), or -1 when
        // none.
        var bt = -1L
        this.localImages.forEach {
            if (it.edited) {
                bt = it.id
            }
        }
        imageList?.forEach { images ->
            //已经选择过滤出来的image不能被选中
            this.selectImages.forEach { select->
                images.edited = false
                if (images.id == select.id) {
                    images.checked = true
                    images.picked = true
                }
            }
            //            出现某张图片不支持时
            val checked = images.matchesParams(requestPicParams)
            // At the limit only selected images stay checkable, as the canSelect observer sets.
            images.checked = (canSelect || isInSelected(images)) && checked
        }
        // Finds the old highlighted id in the new list; bt is reset to -1 once it is found there.
        var toSelectPos = 0
        imageList?.forEachIndexed { index, image ->
            if (bt == image.id) {
                image.edited = true
                bt = -1
                toSelectPos = index
            }
        }
        // bt still above 0 means the highlighted image is missing from the new list. The fallback
        // is the new position of the most recently added selection, or 0 when nothing is selected
        // or that image is also missing.
        if (bt > 0) {
            toSelectPos = if (CollectionUtils.isEmpty(selectImages)) {
                0
            }else {
                //拿最大的index的选中的坐标
                val maxSelImage = selectImages.get(selectImages.size-1)
                var newIndex = 0
                imageList?.forEachIndexed { index, it ->
                    if (maxSelImage.id == it.id) {
                        newIndex = index
                    }
                }
                newIndex

            }
        }
        localImages.clear()
        imageList?.let {
            localImages.addAll(it)
        }
        //下面主要是设置一下默认选中：如果没有选中就拿第一张
        if (toSelectPos  >= 0 && !CollectionUtils.isEmpty(localImages)) {
            // The edited flag is cleared first because the bigShowLocalMedia setter calls
            // toggleChecked, which flips it back on; movePosAction receives the chosen position.
            localImages[toSelectPos].edited = false
            movePosAction(toSelectPos)
            bigShowLocalMedia = localImages[toSelectPos]
        }else if (!CollectionUtils.isEmpty(localImages)) {
            localImages[toSelectPos].edited = false
            movePosAction(0)
            bigShowLocalMedia = localImages[toSelectPos]
        }
        notifyDataSetChanged()
    }

    //更新选择的image的
    fun updateSelectImages(imageList :ArrayList<LocalImageModel>?) {
        // Keeps only selected ids present in imageList, in imageList order, using its instances
        // marked picked.
        val toLoadImages = ArrayList<LocalImageModel>()
        imageList?.forEach { images ->
            //已经选择过滤出来的image不能被选中
            this.selectImages.forEach { select->
                if (select.id == images.id) {
                    images.picked = true
                    toLoadImages.add(images)
                }
            }
        }
        // selectImages is replaced only after the loop, because the loop still reads the old
        // contents.
        this.selectImages.clear()
        this.selectImages.addAll(toLoadImages)
    }

    /**
     * Exposes the item-selected listener passed to the constructor; it may be null.
     */
    fun selectCallback(): ((LocalImageModel?) -> Unit)? = onItemSelected

    /**
     * 检查选中的
     */
    private fun indexInSelected(model : LocalImageModel) : Int {
        // Returns -1 when absent, otherwise the index of the last entry with the same id.
        var index = -1
        this.selectImages.forEachIndexed { ines, select  ->
            if (select.id == model.id) {
                index = ines
            }
        }
        return index
    }

    /**
     * 是否可以选中
     */
    private fun isSelectable(model : LocalImageModel) : Boolean {
        // An unchecked model is refused silently. Otherwise the checks run in order: file exists
        // at displayName, selection below columnCount, width, height, GIF size, then overall size.
        // The first failure shows a toast and returns false.
        if (model.checked) {
            val file = File(model.displayName)
            if (!file.exists()) {
                //这个图片文件不存在
                KKToast.makeText("图片格式有问题 请选择其他图片", 1).show()
                return false
            }
            if (this.selectImages.size >= requestPicParams.columnCount) {
                KKToast.makeText(
                    "${BaseApplication.getInstance().getString(R.string.picture_illegale_select_image_count, requestPicParams.columnCount)}",
                    1
                ).show()
                return false
            }
            if (model.width > 9999) {
                KKToast.makeText(R.string.picture_illegale_select_image_width_px, 1).show()
                return false
            }
            if (model.height > 29999) {
                KKToast.makeText(R.string.picture_illegale_select_image_width_2px, 1).show()
                return false
            }
            val isGif =  PictureMimeType.isGif(model.mimeType)
            if (isGif && model.size > 8388608) {//gif大小限制8
                KKToast.makeText(R.string.picture_illegale_select_gif_size, 1).show()
                return false
            }
            if (model.size > 18874368) {//图片大小限制18
                KKToast.makeText(R.string.picture_illegale_select_image_size, 1).show()
                return false
            }
            return true
        }
        return false
    }

    //图片在本地列表中的位置
    private fun indexInLocal(model : LocalImageModel ): Int {

        // Returns -1 when absent, otherwise the last matching position.
        var index = -1
        this.localImages.forEachIndexed { ines, it  ->
            if (it.id == model.id) {
                index = ines
            }
        }
        return index
    }


    /**
     * Flips the tapped item's edited flag and clears it on every other item, so at most one cell
     * stays highlighted; each changed cell gets the outline payload.
     */
    private fun toggleChecked(model: LocalImageModel) {
        val last = this.localImages.size - 1

        if (last >= 0) {
            for (i in 0..last) {
                val item = this.localImages[i]
                if (item.id == model.id) {
                    item.edited = !item.edited
                    notifyItemChanged(i, PAYLOAD_CHECK_CHANGED)
                } else if (item.edited) {
                    item.edited  = false
                    notifyItemChanged(i, PAYLOAD_CHECK_CHANGED)
                }
            }
        }
    }
}
