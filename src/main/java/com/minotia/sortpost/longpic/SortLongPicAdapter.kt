/*
 * Flattens a list of picked media into one RecyclerView list where a tall image shows as a square
 * head row followed by one row per further square slice of the source, while GIFs and other images
 * get one row each. buildItems turns each MediaResultBean into one group SortLongPicBean,
 * attaching slice beans to tall ones, and getPosition, getItemViewType and onBindViewHolder all
 * walk the groups the same way to map a flat row position to a group index and a slice index. The
 * items list and the cached itemCount must be rebuilt together whenever localMedias changes, as
 * setLocalMedias, removeItem and moveItem do. Slices of one file share a region decoder cached by
 * path until releaseDecoders recycles them, and the checkMode setter pushes selection mode to
 * holders already created. A top-level File extension builds a content or file Uri depending on
 * the API level.
 */
package com.minotia.sortpost.longpic

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.fresco.FrescoImageHelper
import com.luck.picture.lib.PictureFileProvider
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.minotia.MediaConstant
import com.minotia.resultbean.MediaResultBean
import com.minotia.resultbean.SortLongPicBean
import com.minotia.sortpost.longpic.region.impl.FileBitmapRegionDecoder
import com.minotia.sortpost.longpic.region.interface_.ImageRegionDecoder
import com.yalantis.ucrop.util.BitmapLoadUtils
import java.io.File

/**
 * itemWidth is the on-screen width in pixels that every row is drawn at; head rows, slices and the
 * last slice's height are all scaled from it.
 */
class SortLongPicAdapter constructor(private val context: Context, localMedias: List<MediaResultBean>, private val itemWidth: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These values serve both as the itemType stored on each bean and as the view type
         * returned by getItemViewType; only TYPE_IMAGE is visible outside the class.
         */
        private val TYPE_LONG_IMAGE = 0
        @JvmStatic
        val TYPE_IMAGE = 1
        private val TYPE_GIF = 2
        private val TYPE_LONG_IMAGE_CHILD = 3
    }

    //总个数
    private var itemCount : Int? = 0
    //选择模式变化的监听
    private val selectionListeners = mutableListOf<(Boolean) -> Unit>()
    //效果图是否选中的按钮
    var checkMode: Boolean = false
        set(value) {
            field = value
            // Each holder with option controls registered one listener in onCreateViewHolder, so
            // flipping the mode updates rows already created; rows bound later read checkMode in
            // onBindViewHolder instead.
            selectionListeners.forEach { it.invoke(value) }
        }

    //回调
    var callBack: SortLongPicAdapterCallBack? = null

    /**
     * Keyed by file path, so every slice of one source shares a single decoder; entries stay until
     * releaseDecoders.
     */
    private val decoderCache = mutableMapOf<String, ImageRegionDecoder>() // 缓存所有已加载的解码器

    /**
     * One group entry per media in localMedias, in the same order; slice rows live in each group's
     * sliceBeans, so indexes into this list are group indexes, not adapter positions.
     */
    private var items: MutableList<SortLongPicBean> = mutableListOf()
    //用于储存原有的对象信息,因为整个item的个数是根据这个来排进行分裂存储的
    private var localMedias : MutableList<MediaResultBean>?= localMedias.toMutableList()

    init {
        // Must run before the RecyclerView asks for rows, because getItemCount returns the cached
        // itemCount rather than recounting.
        buildItems(this.localMedias)
        itemCount = calculateItemCount()
    }

    /**
     * 计算可视化的总数
     */
    private fun calculateItemCount(): Int {
        // Groups with 0, 2 and 0 slices give 1 + 3 + 1 = 5 rows.
        var count = 0
        for (item in items) {
            count += getChildCount(item) + 1 // 父项+子项数量
        }
        return count
    }



    private fun getChildCount(bean: SortLongPicBean): Int {
        // A group whose sliceBeans is null counts as having no slice rows.
        return bean.sliceBeans?.size ?: 0
    }



    private fun buildItems(localMedias: List<MediaResultBean>?) {
        // A null list adds nothing; the GIF check comes first, so a GIF is never split even if its
        // proportions would qualify.
        localMedias?.forEach { resultBean ->
            when {
                isGif(resultBean) -> {
                    items.add(createGifItem(resultBean))
                }
                isLongImage(resultBean) -> {
                    val imageBean = resultBean.imageBean
                   imageBean?.let {
                       val filePath = MediaConstant.getImagePath(imageBean)

                       // 获取图片实际尺寸
                       val imageSize = if (it.isEdited) {
                           // For edited images the size is read from the file at rawPath, taking
                           // the first two returned entries as width and height, instead of the
                           // stored fields.
                           val rawPathBean = it.pathBean
                           val rawBitmap = BitmapLoadUtils.getRealImageSize(rawPathBean?.rawPath)
                           rawBitmap[0] to rawBitmap[1]
                       } else {
                           it.width to it.height
                       }

                       // blockWidth is the source width and blockHeight the source height; each
                       // block is a width-by-width square of the source.
                       val (blockWidth, blockHeight) = imageSize

                       // 计算分块数量
                       val blockCount = if (blockHeight % blockWidth != 0) {
                           (blockHeight / blockWidth) + 1
                       } else {
                           blockHeight / blockWidth
                       }

                       // Without a path the media is kept as a plain item, so items stay aligned
                       // with the source list and the following media are still added.
                       if (filePath.isNullOrEmpty()) {
                           items.add(createImageItem(resultBean))
                           return@forEach
                       }

                       // 创建主项
                       val groupItem = createLongImageItem(resultBean,  it, blockWidth, blockWidth, filePath)

                       // 创建子项（如果有多分块）
                       createChildItems(blockCount, resultBean, imageBean,blockWidth, blockHeight, groupItem, filePath)

                       items.add(groupItem)
                   }

                }
                else -> items.add(createImageItem(resultBean))
            }
        }
    }

    private fun createImageItem(bean: MediaResultBean): SortLongPicBean {
        return createBaseItem(bean).apply {
            itemType = TYPE_IMAGE
        }
    }

    private fun createGifItem(bean: MediaResultBean): SortLongPicBean {
        return createBaseItem(bean).apply {
            itemType = TYPE_GIF
        }
    }

    private fun createLongImageItem(
        resultBean: MediaResultBean,
        bean: MediaResultBean.ImageBean,
        blockWidth: Int,
        blockHeight: Int,
        path: String
    ): SortLongPicBean {
        // 第一个分块

        return SortLongPicBean().apply {

            mediaId = resultBean.imageBean?.key
            itemType = TYPE_LONG_IMAGE
            val imageBean = bean.copy()
            // The head row is shown as an itemWidth square, matching its square source region.
            imageBean.width = itemWidth
            imageBean.height = itemWidth
            // The caller passes the source width for both size parameters, so this is the top
            // square (0, 0, w, w); a 1000 px wide source gives (0, 0, 1000, 1000).
            mRect = Rect(0, 0 * blockWidth, 1 * blockHeight, 1 * blockWidth)
            this.imageBean = imageBean
            // 创建解码器
            attachDecoder(path, this)
            // 设置占位图
            placeholderResId = R.drawable.bg_post_detail_image_placeholder_logo
            // Each slice of the same path repeats this load on the same cached decoder instance.
            decoder?.load(context, Uri.parse(path))

        }
    }

    private fun attachDecoder(path: String, item: SortLongPicBean) {

        // A decoder is created only for a path not yet cached, so a rebuild after moveItem reuses
        // the decoders of files already seen.
        val decoder = decoderCache.getOrPut(path) {
            FileBitmapRegionDecoder()
        }
        decoderCache[path] = decoder
        item.decoder = decoder
    }


    private fun createChildItems(
        blockCount: Int,
      resultBean: MediaResultBean,
        bean: MediaResultBean.ImageBean,
        blockWidth: Int,
        blockHeight: Int,
        groupItem: SortLongPicBean,
        path: String
    ) {
        val children = mutableListOf<SortLongPicBean>()

        // Block 0 is the group row itself, so slices start at 1; a blockCount of 1 leaves
        // sliceBeans as an empty list.
        for (i in 1 until blockCount) {
            val childItem = SortLongPicBean().apply {
                mediaId = resultBean.imageBean?.key
                itemType = TYPE_LONG_IMAGE_CHILD
                val imageBean = bean.copy()

                imageBean.width = itemWidth
                if (i == blockCount - 1) {
                    // The last slice keeps the source aspect: width 1000, height 2500 and
                    // itemWidth 400 give (2500 - 2000) / (1000 / 400f) = 500 / 2.5 = 200 px.
                    imageBean.height =
                        ((blockHeight - i * blockWidth) / (blockWidth.toFloat() / itemWidth)).toInt()
                } else {
                    imageBean.height = itemWidth
                }
                // Slice i covers source rows i*w to (i+1)*w, the last one ending at the image
                // height, e.g. (0, 2000, 1000, 2500) for the last of three.
                mRect = Rect(
                    0, i * blockWidth,
                    blockWidth,
                    if (i == blockCount - 1) blockHeight else (i + 1) * blockWidth
                )

                this.imageBean = imageBean
                // 创建解码器
                attachDecoder(path, this)
                placeholderResId = R.drawable.bg_post_detail_image_placeholder_logo
                decoder?.load(context, Uri.parse(path))
            }

            children.add(childItem)
        }

        groupItem.sliceBeans = children
    }

    private fun createBaseItem(bean: MediaResultBean): SortLongPicBean {
        return SortLongPicBean().apply {
            this.mediaId = bean.imageBean?.key
            // Shares the source ImageBean object instead of calling copy(), unlike the long-image
            // rows, which resize a copy.
            this.imageBean = bean.imageBean
        }
    }

    private fun isGif(bean: MediaResultBean?): Boolean {
        // A missing bean or mime type is passed on as an empty string.
        val mimeType = bean?.imageBean?.mimeType ?: ""
        return PictureMimeType.isGif(mimeType)
    }

    private fun isLongImage(bean: MediaResultBean?): Boolean {
        // Missing dimensions are passed to the helper as 0.
        val height = bean?.imageBean?.height ?: 0
        val width = bean?.imageBean?.width ?: 0
        return FrescoImageHelper.isLongImage(height, width, 1.7777778f)
    }

    fun getItem(position: Int): SortLongPicBean? {
        // position is a group index such as Position.groupIndex, not an adapter position; an
        // out-of-range index throws instead of returning null.
        return if (items.isEmpty()) null else items[position]
    }

    fun getChildCountAt(position: Int): Int {
        if (items.isEmpty()) return 0
        return items[position].sliceBeans?.size ?: 0
    }

    fun getChildItem(groupPosition: Int, childPosition: Int): SortLongPicBean? {
        // childPosition -1 is the marker getPosition uses for a group row, so a group row yields
        // null here.
        return if (items.isEmpty() || childPosition == -1) null else items[groupPosition].sliceBeans?.get(childPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            TYPE_LONG_IMAGE -> {
                val holder = LongImageViewHolder(context)
                holder.onItemClickListener = {
                    callBack?.onViewTap(parent, 0f, 0f)
                }
                holder.onDeleteListener = { position: Int -> callBack?.onRemove(position) }
                holder.onUpClickListener = { callBack?.onMoveUp(it) }
                holder.onDownClickListener = { callBack?.onMoveDown(it) }
                // Listeners are only ever added here, never removed, so the list grows by one for
                // each head, GIF or image holder created.
                selectionListeners.add { checked -> holder.setOptionContainerVisible(checked) }
                holder
            }
            TYPE_LONG_IMAGE_CHILD -> {
                val holder = LongImageViewChildHolder(context)
                // Slice rows forward taps only; they have no delete, move or option controls and
                // register no selection listener.
                holder.onClickCallback = { callBack?.onViewTap(parent, 0f, 0f) }
                holder
            }
            TYPE_GIF -> {
                val holder = GifViewHolder(context)
                holder.setItemClickCallback {
                    callBack?.onViewTap(parent, 0f, 0f)
                }
                holder.setDeleteCallback { position: Int -> callBack?.onRemove(position) }
                holder.setUpCallback { position: Int -> callBack?.onMoveUp(position) }
                holder.setDownCallback { position: Int -> callBack?.onMoveDown(position) }
                selectionListeners.add { checked -> holder.setOptionVisible(checked) }
                holder
            }
            else -> {
                val holder = ImageViewHolder(context)
                holder.onContainerClickListener = { callBack?.onViewTap(parent, 0f, 0f) }
                holder.onDeleteListener = { position: Int -> callBack?.onRemove(position) }
                holder.onUpListener = { position: Int -> callBack?.onMoveUp(position) }
                holder.onDownListener = { position: Int -> callBack?.onMoveDown(position) }
                selectionListeners.add { checked -> holder.setOptionContainerVisible(checked) }
                holder
            }
        }
    }

    /**
     * 通过可视段的索引获取,父类与子类的索引
     */
    fun getPosition(position: Int): Position {
        // With groups A (0 slices), B (2) and C, rows are A, B, B0, B1, C: position 3 gives group
        // 1, child 1, and position 4 gives group 2, child -1.
        var count = 0
        val p = Position()
        for (item in items) {
            if (position == count) {
                p.childIndex = -1 // 父项
                return p
            }
            count++

            val childCount = getChildCount(item)
            if (childCount > 0) {

                // Tentative slice index; if it lies past this group's slices the loop moves on,
                // and a later group row resets it to -1.
                p.childIndex = position - count
                // 子项
                if (p.childIndex < childCount) {
                    return p

                }
                count += childCount
                // 跳过所有子项
            }
            p.groupIndex++
        }

        // Reached only for positions past the last row, leaving groupIndex equal to items.size.
        return p
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (items.isEmpty()) return
        // The top divider needs several groups and a row other than 0, the bottom one several
        // groups and a group other than the last; with three groups, row 0 gets only a bottom
        // divider.
        val showDivider = position != 0
        val p = getPosition(position)
        val showBottomDivider = p.groupIndex != items.size - 1
        val allShowTopDivider = items.size != 1
        val allShowBottomDivider =  items.size != 1


        when (holder) {
            is LongImageViewHolder -> {
                // Head rows are bound only when the group has at least one slice.
                getItem(p.groupIndex)?.sliceBeans?.takeIf { it.isNotEmpty() }
                    ?.let {
                        holder.bind(
                            getItem(p.groupIndex),
                            allShowTopDivider && showDivider,
                            allShowBottomDivider && showBottomDivider,
                            checkMode
                        )
                    }
            }
            is LongImageViewChildHolder -> {
                // childIndex comes from getPosition and is 0-based within the group's sliceBeans.
                holder.bind(getChildItem(p.groupIndex, p.childIndex))
            }
            is ImageViewHolder -> {
                holder.bind(context, getItem(p.groupIndex), itemWidth, allShowTopDivider && showDivider, allShowBottomDivider && showBottomDivider, checkMode)
            }
            is GifViewHolder -> {
                holder.bind(getItem(p.groupIndex), itemWidth, allShowTopDivider && showDivider, allShowBottomDivider && showBottomDivider, checkMode)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Same walk as getPosition: a row at a group's start returns that group's own type, any of
        // the next childCount rows is a slice, and positions past the end throw.
        var count = 0

        for (item in items) {
            // 父项
            if (position == count) {
                return item.itemType
            }
            count++

            val childCount = getChildCount(item)
            // 子项
            if (position == count) {
                if (childCount != 0) {
                    return TYPE_LONG_IMAGE_CHILD
                }
            }
            count += childCount
            if (position < count) {
                return TYPE_LONG_IMAGE_CHILD
            }
        }

        throw IllegalStateException("Could not find item type for item position $position")
    }

    override fun getItemCount(): Int {
        // Cached value, refreshed wherever items is rebuilt or shrunk.
        return itemCount ?: 0
    }

    /**
     * 父项索引与子项索引
     */
    class Position {
        var groupIndex = 0
        /**
         * -1 marks the group row itself rather than one of its slices.
         */
        var childIndex = -1
    }

    fun setLocalMedias(localMedias: ArrayList<MediaResultBean>) {
        // toMutableList makes a new list, so later removes and swaps do not touch the caller's
        // ArrayList.
        this.localMedias = localMedias.toMutableList()
        items.clear()
        buildItems(this.localMedias)
        itemCount = calculateItemCount()
        notifyDataSetChanged()
    }

    fun removeItem(mPosition: Position) {
        if(localMedias.isNullOrEmpty()){
            return
        }
        if(items.isNotEmpty()){
            // Removes from both lists at the same group index, relying on items holding one entry
            // per media in order; the removed file's decoder stays cached until releaseDecoders.
            localMedias?.removeAt(mPosition.groupIndex)
            items.removeAt(mPosition.groupIndex)
            notifyDataSetChanged()
            itemCount = calculateItemCount()
        }
    }

    /**
     * 移动的方法(先进行原始数据的移动,之后重新构建列表)
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if(localMedias.isNullOrEmpty()){
            return
        }
        if(items.isNotEmpty()){
            // Indices are group indices and the two media are swapped, not shifted; an
            // out-of-range index leaves the order unchanged, but the list is still rebuilt.
            localMedias?.swapItems(fromPosition,toPosition)
            items.clear()
            buildItems(localMedias)
            notifyDataSetChanged()
            itemCount = calculateItemCount()
        }

    }

    private fun <T> MutableList<T>.swapItems(i: Int, j: Int) {
        // getOrNull yields null for an index outside the list, which ends the swap with nothing
        // changed.
        val first = getOrNull(i) ?: return
        val second = getOrNull(j) ?: return
        this[j] = first
        this[i] = second
    }

    fun releaseDecoders() {
        // Beans already built keep references to these recycled decoders, while the next build
        // creates a new decoder for every path because the cache is empty.
        decoderCache.entries.forEach { it.value.recycle() }
        decoderCache.clear()
    }
}

/**
 * Get content uri
 */
fun File.getUri(context: Context): Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    // API 23 and above get a content Uri from the FileProvider under PictureFileProvider.AUTHORY;
    // getUriForFile throws IllegalArgumentException for a file outside the provider's configured
    // paths.
    FileProvider.getUriForFile(context, PictureFileProvider.AUTHORY, this)
} else {
    // Older versions get a plain file Uri.
    Uri.fromFile(this)
}
