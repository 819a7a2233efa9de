/*
 * Builds a horizontal row of images inside the given LinearLayout once the base class has bound
 * the widget. Each image gets a share of the shorter screen side in proportion to its own width.
 * Every image view gets one shared height: the tallest image's height, scaled by that image's
 * width factor. For each image, one view is created, added, loaded and, when a matching jump entry
 * exists, made clickable.
 */
package com.cyvetec.comic.infinitecomic.view.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController
import com.cyvetec.comic.rest.model.Widget
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.utils.BaseClient
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotlin.math.min

/**
 * InfiniteVH for ComicWidget
 */
class InfiniteImageWidgetVH(view: View?, controller: IInfiniteAdapterController?) :
    InfiniteBaseWidgetVH(view!!, controller) {

    override fun bindComicWidget(
        parent: LinearLayout?,
        widget: Widget.ComicWidget?,
        isLoaded: Boolean,
        context: Context?
    ) {
        super.bindComicWidget(parent, widget, isLoaded, context)

        // Nothing is added when the size reported for the image list is zero.
        if (Utility.getSize(widget!!.images) == 0) {
            return
        }
        val maxWidth = min(BaseClient.getScreenWidth(), BaseClient.getScreenHeight())
        var imgsTotalWidth = 0
        var maxHeight = 0
        var maxHeightIndex = 0
        // Sums the native widths and records the tallest image; the strict comparison keeps the
        // first of several equally tall images.
        for ((index: Int, value: Widget.ComicWidget.Images) in widget.images.withIndex()) {
            value.let {
                imgsTotalWidth += it.width
                if (maxHeight < it.height) {
                    maxHeight = it.height
                    maxHeightIndex = index
                }
            }
        }
        if (imgsTotalWidth > 0) {
            var widthLeft = 0
            widget.images.indices.forEach { index ->
                widget.images[index].apply {
                    // Every image but the last gets a truncated proportional width, and the last
                    // takes the remainder, so the row fills maxWidth exactly: with maxWidth 1080
                    // and widths 300 and 600, the first gets 1080 × 300 / 900 = 360 and the last
                    // 720.
                    if (index != widget.images.size - 1) {
                        _width = (maxWidth * width.toDouble() / imgsTotalWidth).toInt()
                        widthLeft += _width
                    } else {
                        _width = maxWidth - widthLeft
                    }
                }
            }
        }
        // The tallest image's height is scaled by its own width ratio to give the shared row
        // height; in the example, a height of 500 at width 600 becomes 500 × 720 / 600 = 600.
        widget.images[maxHeightIndex].apply {
            if (width > 0) {
                _height = (height.toDouble() * _width / width).toInt()
                maxHeight = _height
            }
        }

        widget.images.forEachIndexed { index: Int, img: Widget.ComicWidget.Images ->
            val v = KKSimpleDraweeView(context!!)
            // Falls back to wrap-content when the computed width or the shared height is not
            // positive.
            val lp: LinearLayout.LayoutParams? = if (img._width > 0 && maxHeight > 0) {
                LinearLayout.LayoutParams(img._width, maxHeight)
            } else {
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }
            v.adjustViewBounds = true
            v.layoutParams = lp
            v.scaleType = ImageView.ScaleType.FIT_XY
            parent!!.addView(
                v
            )
            loadImages(widget, isLoaded, context, img, v, true)
            // Only images that have a jump entry at their own index get a click handler.
            if (widget.jumpFields != null && index < widget.jumpFields.size) {
                v.setOnClickListener {
                    clickComicWidget(v, widget, img, index, isLoaded)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }
}
