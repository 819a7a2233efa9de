package com.minotia.sortpost.act

import com.minotia.resultbean.MediaResultBean

/**
 *@Description 此类用于编辑页数据解析
 */
class SortPicPresent {

    /**
     * 当前选择的media列表
     */
    val localMedias = arrayListOf<MediaResultBean>()

    /**
     * 当前编辑选择的media
     */
    var selectedIndex: Int? = null
        private set

    private var selectedMedia: MediaResultBean? = null

    var selectLimit = 0
        private set

    /**
     * 当前是否已选择模式
     */
    var isEditable = false
        private set

    private var pageType: Int = 0

    fun setData(pageType: Int,
                inLocalMedias: List<MediaResultBean>,
                isEditable: Boolean,
                selectLimit: Int,
                selectedIndex: Int) {
        this.pageType = pageType
        this.selectLimit = selectLimit
        this.isEditable = isEditable
        this.localMedias.clear()
        this.localMedias.addAll(inLocalMedias)
        // A negative index keeps the earlier selectedIndex and selectedMedia, which may still be
        // null.
        if (selectedIndex >= 0) {
            this.selectedIndex = selectedIndex
            // Throws if selectedIndex is outside the new list.
            selectedMedia = this.localMedias[selectedIndex]
        }
        listener?.onMediasChanged()
    }

    /**
     * 更新当前编辑选择的位置
     */
    fun updateSelectedIndex(index: Int) {
        // selectedMedia is left unchanged, so requireSelectedMedia still returns the media chosen
        // in setData.
        selectedIndex = index
    }

    /**
     * Throws unless setData was called with an index of 0 or more.
     */
    fun requireSelectedMedia(): MediaResultBean = selectedMedia!!

    /**
     * Unlike setData, this does not notify the listener or touch the selection.
     */
    fun replaceLocalMedias(newLocalMedias: List<MediaResultBean>) {
        localMedias.clear()
        localMedias.addAll(newLocalMedias)
    }

    /**
     * 判断是否是切图模式
     */
    fun isLongPicMode() = pageType == 7
            || pageType == 10

    /**
     * 判断是否是组图模式
     */
    fun isGroupPicMode() = pageType == 8

    /**
     * 是否初始化过SelectedIndex
     */
    fun hasSelectedIndex() = selectedIndex != null

    /**
     * The cover picked for the post: handed in by the starter, then the image the user sets as
     * cover (removeMedia), at coverPosition in the image list.
     */
    private var cover: MediaResultBean? = null

    private var coverPosition: Int? = null

    /**
     * SortPicActivity's start data: the post type (7/10 long picture, 8 group), the images, whether
     * they are re-edited, the page shown first and the cover, if any.
     */
    fun initData(postType: Int, medias: List<MediaResultBean>?, isReedit: Boolean, index: Int, cover: MediaResultBean?) {
        this.cover = cover
        setData(postType, medias ?: emptyList(), isReedit, selectLimit, -1)
        updateSelectedIndex(index)
    }

    fun isLongPic() = isLongPicMode()

    fun isGroupPic() = isGroupPicMode()

    fun isReedit() = isEditable

    fun isWithCover() = cover != null

    fun getCurrentIndex() = selectedIndex ?: 0

    fun getMediaList() = localMedias

    fun getCover() = cover

    fun getCoverPosition() = coverPosition

    fun updateMediaList(data: List<MediaResultBean>) = replaceLocalMedias(data)

    /**
     * The image at position becomes the cover; it stays in the list, and its position is handed
     * back with it, so choosing again replaces the choice.
     */
    fun removeMedia(position: Int) {
        cover = localMedias[position]
        coverPosition = position
    }

    interface ImageDragPresentListener {
        fun onMediasChanged()
    }

    private var listener: ImageDragPresentListener? = null

}
