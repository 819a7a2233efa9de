/*
 * Builds, in code, a black-backed RecyclerView row holding one LongRegionImageView that shows a
 * region of a long picture. bind sizes the view from the bean's image width and height, then hands
 * the bean to setRegion. A tap anywhere on the row calls onClickCallback, which works because the
 * region view consumes no touches.
 */
package com.minotia.sortpost.longpic

import android.content.Context
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.luck.picture.lib.R
import com.minotia.resultbean.SortLongPicBean
import com.minotia.sortpost.longpic.region.view.RegionImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import org.jetbrains.cyvetec.anko._FrameLayout
import org.jetbrains.cyvetec.anko.backgroundColorResource
import org.jetbrains.cyvetec.anko.backgroundResource
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.wrapContent
import org.jetbrains.cyvetec.anko.internals.AnkoInternals

class LongImageViewChildHolder private constructor(layout: _FrameLayout) :
    RecyclerView.ViewHolder(layout) {
    private lateinit var mRegionImageView: RegionImageView
    var onClickCallback: (() -> Unit)? = null

    constructor(context: Context) : this(_FrameLayout(context))

    init {
        layout.setOnClickListener {
            onClickCallback?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        layout.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.backgroundColorResource = R.color.black
        layout.apply {
            mRegionImageView = longRegionImageView {
                backgroundResource = R.drawable.bg_post_detail_image_bg_placeholder
                scaleType = ImageView.ScaleType.FIT_XY
                showPlaceholder()
            }.lparams {
                width = matchParent
                height = wrapContent
            }
        }
    }

    /**
     * A null bean leaves the previous content in place; sizing comes before setRegion, so the view
     * already has its final layout params.
     */
    fun bind(bean: SortLongPicBean?) {
        if (bean == null) return
        setRegionSize(bean)
        mRegionImageView.setRegion(bean)
    }

    private fun setRegionSize(bean: SortLongPicBean) {
        val layoutParams = mRegionImageView.layoutParams
        // Width and height are taken as pixels, with no scaling to the row width; a missing
        // imageBean gives 0×0.
        layoutParams.width = bean.imageBean?.width ?: 0
        layoutParams.height = bean.imageBean?.height ?: 0
        mRegionImageView.layoutParams = layoutParams
    }
}

private inline fun ViewManager.longRegionImageView(init: LongRegionImageView.() -> Unit): LongRegionImageView {
    val view = LongRegionImageView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0))
    // The view is attached to its parent before init runs.
    AnkoInternals.addView(this, view)
    // So backgroundResource, scaleType and showPlaceholder run on a view that already sits in the
    // frame.
    view.init()
    return view
}
