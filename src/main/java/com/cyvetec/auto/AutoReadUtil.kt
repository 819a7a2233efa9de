/*
 * Converts backend auto-read data into the frame timeline and item heights that auto-scrolling
 * works from. buildFrames copies each frame and shifts it by the spacing between images.
 * buildImageInfos scales every image to the screen width and inserts placeholder entries for
 * widgets, and getWidgetHeights reports those widget heights as (position, height) pairs. Widget
 * heights count only type 118 through computeImageHeight, which writes _width and _height back
 * into the response's image objects.
 */
package com.cyvetec.auto

import com.cyvetec.auto.data.Automatic
import com.cyvetec.auto.data.KKAutoImageViewInfo
import com.cyvetec.auto.data.KKAutoReadContent
import com.cyvetec.auto.data.KKAutoReadFrame
import com.cyvetec.comic.rest.model.API.ComicDetailResponse
import com.cyvetec.comic.rest.model.Widget.ComicWidget
import com.cyvetec.utils.BaseClient

object AutoReadUtil {

    /**
     * 后端数据构建 frames
     */
    @JvmStatic
    fun buildFrames(automatic: Automatic?, interval: Int): List<KKAutoReadFrame> {
        val frameList = mutableListOf<KKAutoReadFrame>()
        if (automatic == null) return frameList

        val frames = automatic.frames
        frames?.forEachIndexed { index, beanFrame ->
            val contentList = mutableListOf<KKAutoReadContent>()
            beanFrame.content?.forEach { beanFrameContent ->
                val content = KKAutoReadContent()
                content.begin = beanFrameContent.begin
                content.end = beanFrameContent.end
                content.type = beanFrameContent.type ?: ""
                content.charNum = beanFrameContent.charNum
                content.weight = beanFrameContent.weight
                contentList.add(content)
            }

            val frame = KKAutoReadFrame()
            // Frame i is pushed back by i spacings; with interval 20, frame 2 starts 40 later than
            // the backend value.
            frame.begin = beanFrame.begin + index * interval
            // The last frame's end gets only the spacing before it because no spacing follows the last image.
            frame.end = if (index == frames.size - 1) {
                beanFrame.end + index * interval
            } else {
                // A non-last frame's end also covers the spacing under its own image: with
                // interval 20, frame 0 ends at end+20 and frame 1 begins at begin+20.
                beanFrame.end + (index + 1) * interval
            }
            frame.content = contentList

            frameList.add(frame)
        }

        return frameList
    }

    /**
     * 后端数据构建 imageInfos
     */
    @JvmStatic
    fun buildImageInfos(response: ComicDetailResponse, spacing: Int): List<KKAutoImageViewInfo> {
        val imageViewInfos = mutableListOf<KKAutoImageViewInfo>()

        val imageInfos = response.imageInfos
        if (imageInfos.isNullOrEmpty()) {
            return imageViewInfos
        }

        val viewWidth = BaseClient.getScreenWidth()

        val imageInfoViews = imageInfos.mapIndexed { index, imageInfo ->
            val height = (if (imageInfo.width == 0) 0 else imageInfo.height * viewWidth / imageInfo.width) +
                    if (index == imageInfos.lastIndex) 0 else spacing
            KKAutoImageViewInfo(viewWidth, height)
        }

        imageViewInfos.addAll(imageInfoViews)

        val widgets = response.getSparseWidgets()
        if (widgets == null || widgets.size() == 0) {
            return imageViewInfos
        }

        val count = widgets.size()
        // Inserts follow keyAt order and shift later items, so each position counts widget entries
        // already added; a position equal to the current size appends.
        for (i in 0 until count) {
            val position = widgets.keyAt(i)
            val widget = widgets.valueAt(i)
            if (position >= 0 && position <= imageViewInfos.size) {
                val total = sumWidgetHeights(widget.comicWidgets, 118)
                imageViewInfos.add(position, KKAutoImageViewInfo(viewWidth, total))
            }
        }

        return imageViewInfos
    }

    /**
     * 占位View的位置和高度
     */
    @JvmStatic
    fun getWidgetHeights(response: ComicDetailResponse): List<Pair<Int, Int>> {
        val widgets = response.getSparseWidgets()
        if (widgets == null || widgets.size() == 0) {
            return emptyList()
        }

        val list = mutableListOf<Pair<Int, Int>>()
        val count = widgets.size()
        for (i in 0 until count) {
            val position = widgets.keyAt(i)
            val widget = widgets.valueAt(i)
            val total = sumWidgetHeights(widget.comicWidgets, 118)
            list.add(Pair(position, total))
        }
        return list
    }

    private fun sumWidgetHeights(list: List<ComicWidget>?, type: Int): Int {
        if (list.isNullOrEmpty()) return 0

        return if (list.size == 1) {
            getWidgetHeight(list[0], type)
        } else {
            list.fold(0) { height, widget ->
                height + getWidgetHeight(widget, type)
            }
        }
    }

    private fun getWidgetHeight(widget: ComicWidget, type: Int): Int {
        return when (type) {
            // 118 为图片组件类型
            118 -> computeImageHeight(widget)
            else -> 0
        }
    }

    /**
     * 计算图片组件占用高度
     */
    private fun computeImageHeight(widget: ComicWidget): Int {
        // Splits the screen width among the images by their widths and returns the scaled height
        // of the tallest. Widths 300 and 600, heights 400 and 500, screen 1080: widthSum 900, the
        // first gets 360, the last 720, and index 1 gets 720*500/600 = 600.
        val images = widget.images
        if (images.isNullOrEmpty()) return 0

        val viewWidth = BaseClient.getScreenWidth()
        var imageWidth = 0
        var widthSum = 0
        var heightMax = 0
        var imageWidthSum = 0
        images.forEachIndexed { index, image ->
            widthSum += image.width
            if (heightMax < image.height) {
                heightMax = image.height
                // imageWidth holds the index of the tallest image; the strict comparison keeps the
                // first of equal heights.
                imageWidth = index
            }
        }

        if (widthSum <= 0) return 0

        images.forEachIndexed { index, image ->
            if (index != images.lastIndex) {
                image._width = (viewWidth * image.width * 1.0 / widthSum).toInt()
                imageWidthSum += image._width
            } else {
                // The last image takes the remaining width, so the widths sum to the screen width
                // despite truncation.
                image._width = viewWidth - imageWidthSum
            }
        }
        
        val imageMax = images[imageWidth]
        if (imageMax.width <= 0) return 0
        imageMax._height = (imageMax._width * imageMax.height * 1.0 / imageMax.width).toInt()
        return imageMax._height
    }
}
