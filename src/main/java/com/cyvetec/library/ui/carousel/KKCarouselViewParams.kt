package com.cyvetec.library.ui.carousel

import android.graphics.drawable.shapes.Shape
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.ui.imageset.ImageLoadInterceptor
import com.cyvetec.library.ui.imageset.KKImageSetView

/**
 * The settings of a carousel ([KKCarouselView]), in groups: pages, indicator, images, scrolling.
 */
class KKCarouselViewParams {

    /**
     * Page geometry. widthRatio: page width as a part of the carousel width (1 = full width);
     * heightRatio: carousel height as a part of its width (0 = as laid out); pageMargin: px between
     * pages; offscreenPageLimit: pages kept on each side (0 = the pager's default); sideScale: scale
     * of the pages beside the current one (1 = none); padding: around the pages, in px.
     */
    class PageParams @JvmOverloads constructor(
        val widthRatio: Float = 1f,
        val heightRatio: Float = 0f,
        val pageMargin: Int = 0,
        val offscreenPageLimit: Int = 0,
        val sideScale: Float = 1f,
        val paddingLeft: Int = 0,
        val paddingTop: Int = 0,
        val paddingRight: Int = 0,
        val paddingBottom: Int = 0
    )

    /**
     * The page dots. visible: drawn at all; hideForSinglePage: none for one page; alignCenter:
     * centred, else at the end with marginEnd; marginBottom/marginEnd in px; spacing: px between
     * dots; selectedColor/normalColor: fill colours; selectedExtraWidth: px added to the selected
     * dot; shape: each dot's shape, sized by its own width and height; selectedShape: the selected
     * dot's shape (null = shape).
     */
    class PageIndicatorParams(
        visible: Boolean,
        val hideForSinglePage: Boolean,
        val alignCenter: Boolean,
        val marginBottom: Int,
        val marginEnd: Int,
        val spacing: Float,
        val selectedColor: Int,
        val normalColor: Int,
        val selectedExtraWidth: Int,
        val shape: Shape?,
        val selectedShape: Shape?
    ) {
        var visible: Boolean = visible
            private set

        /** Shows or hides the dots (for carousels that draw their own indicator). */
        fun update(visible: Boolean) {
            this.visible = visible
        }
    }

    /**
     * How the image pages load: the scale type, the load callback and the interceptor that may
     * change each request before it is sent.
     */
    class ImageParams(
        val scaleType: KKScaleType,
        val callback: KKImageSetView.LoadImageCallbackAdapter?,
        val interceptor: ImageLoadInterceptor?
    )

    /**
     * loop: the last page is followed by the first; autoScrollMode: whether pages flip by
     * themselves; interval: ms a page stays; duration: ms a flip takes.
     */
    class ScrollParams(
        val loop: Boolean,
        val autoScrollMode: AutoScrollMode,
        val interval: Int,
        val duration: Int
    ) {
        enum class AutoScrollMode {
            MODE_NONE,
            MODE_AUTO_SCROLL_ALWAYS
        }
    }
}
