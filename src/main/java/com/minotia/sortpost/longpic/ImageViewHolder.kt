/*
 * Builds, in code, a RecyclerView row that shows one picture of a long-image sort list, with an
 * optional row of up, down and delete buttons at the top right. The constructor creates the frame
 * and stacks two drawee views and the button row in it. It wires each button to a listener that
 * receives the holder's adapter position. bind picks a path for the bean, turns it into a Uri and
 * sets which buttons show. It then sizes the visible drawee view to the row width by aspect ratio
 * and starts a Fresco load into it; when the file gives no usable size, sizing waits for the load
 * callback.
 */
package com.minotia.sortpost.longpic

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.fresco.proxy.ImageLoadCallbackAdapter
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.image.request.param.KKAnimationInformation
import com.cyvetec.library.image.request.param.KKImageInfo
import com.cyvetec.library.image.request.param.KKScaleType
import com.luck.picture.lib.R
import com.minotia.MediaConstant
import com.minotia.resultbean.SortLongPicBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.yalantis.ucrop.util.BitmapLoadUtils

import java.io.File

import org.jetbrains.cyvetec.anko._FrameLayout
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.imageResource
import org.jetbrains.cyvetec.anko.imageView
import org.jetbrains.cyvetec.anko.linearLayout
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.wrapContent
import org.jetbrains.cyvetec.anko.internals.AnkoInternals

class ImageViewHolder private constructor(layout: _FrameLayout) : RecyclerView.ViewHolder(layout) {
    private lateinit var simpleDraweeView: KKSimpleDraweeView
    private lateinit var mSimpleDraweeView: KKSimpleDraweeView
    private lateinit var mOptionContainer: View
    private lateinit var deleteButton: View
    private lateinit var mUpButton: View
    private lateinit var mDownButton: View
    /**
     * Callbacks are read at click time, so they can be set or replaced after construction; while
     * one is null, a click on its button is only tracked.
     */
    var onDeleteListener: ((position: Int) -> Unit)? = null
    var onDownListener: ((position: Int) -> Unit)? = null
    var onUpListener: ((position: Int) -> Unit)? = null
    var onContainerClickListener: (() -> Unit)? = null

    /**
     * The private constructor takes the frame so init can build into it; callers pass only a
     * Context.
     */
    constructor(context: Context) : this(_FrameLayout(context))

    init {
        layout.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        // The whole row is clickable, but each button has its own click listener, so a tap on a
        // button goes to that button and not to the row.
        layout.setOnClickListener {
            onContainerClickListener?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        layout.apply {

            // Both drawee views fill the width of a FrameLayout, so they overlap; bind hides
            // mSimpleDraweeView and loads only into this one.
            simpleDraweeView = kKSimpleDraweeView {

            }.lparams {
                width = matchParent
                height = wrapContent
            }

            mSimpleDraweeView = kKSimpleDraweeView {

            }.lparams {
                width = matchParent
                height = wrapContent
            }

            // The button row is added last, so it draws above the images, and its FrameLayout
            // gravity pins this wrap-content row to the top-right corner.
            mOptionContainer = linearLayout {
                mUpButton = imageView {
                    imageResource = R.drawable.ic_longphoto_up
                    setOnClickListener {
                        // adapterPosition is read at click time, so it reflects moves made after
                        // binding; it is RecyclerView.NO_POSITION (-1) when the holder has no
                        // current position.
                        onUpListener?.invoke(adapterPosition)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }

                }.lparams {
                    width = dip(30)
                    height = dip(30)
                    rightMargin = dip(16)
                    topMargin = dip(8)
                }
                mDownButton = imageView {
                    imageResource = R.drawable.ic_longphoto_down
                    setOnClickListener {
                        onDownListener?.invoke(adapterPosition)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }.lparams {
                    width = dip(30)
                    height = dip(30)
                    rightMargin = dip(16)
                    topMargin = dip(8)
                }


                deleteButton = imageView {
                    imageResource = R.drawable.ic_longphoto_delete
                    setOnClickListener {
                        onDeleteListener?.invoke(adapterPosition)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }.lparams {
                    width = dip(30)
                    height = dip(30)
                    rightMargin = dip(8)
                    topMargin = dip(8)
                }
                orientation = LinearLayout.HORIZONTAL
            }.lparams {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.TOP or Gravity.RIGHT
            }
        }
    }

    fun setOptionContainerVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden row or button takes no space; the isInitialized
        // check skips the view if it has not been assigned yet.
        if (::mOptionContainer.isInitialized) mOptionContainer.run {
            if (isVisible) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    fun setUpButtonVisible(isVisible: Boolean) {
        // Hiding a button with GONE shrinks the wrap-content row, so the remaining buttons stay
        // against the right edge.
        if (::mUpButton.isInitialized) mUpButton.run {
            if (isVisible) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    fun setDownButtonVisible(isVisible: Boolean) {
        if (::mDownButton.isInitialized) mDownButton.run {
            if (isVisible) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    fun bind(context: Context?, bean: SortLongPicBean?, width: Int, hasUp:Boolean, hasDown:Boolean, showTopOption:Boolean) {
        // A null bean returns early and leaves the holder showing whatever it was last bound to.
        if (bean == null) return
        // Index 0 is used as width and index 1 as height; a non-positive value in either marks the
        // size as unknown.
        val size = BitmapLoadUtils.getRealImageSize(MediaConstant.getImagePath(bean.imageBean))
        val imageWidth = size[0];
        val imageHeight = size[1]
        val hasSize = imageWidth > 0 && imageHeight > 0
        // Prefers processedPath, then thumbPath, then rawPath, and may end up empty.
        val displayPath = getDisplayPath(bean)

        var uri: Uri? = null
        // With a null context the uri stays null and is still passed to load.
        context?.run {
            // Any path starting with http, https included, is parsed as a remote URI; every other
            // path is treated as a local file.
            if (displayPath.startsWith("http")) {
                uri = Uri.parse(displayPath)
            } else {
                uri = File(displayPath).getUri(this)
            }
        }

        // Visibility is set on every bind because recycled holders keep the state of their
        // previous position.
        setUpButtonVisible(hasUp)
        setDownButtonVisible(hasDown)
        setOptionContainerVisible(showTopOption)

        mSimpleDraweeView?.visibility = View.GONE
        simpleDraweeView?.visibility = View.VISIBLE
        simpleDraweeView?.radicalAttach()

        // Example: a row width of 1080 and a 1000×3000 file give a height of 1080*3000/1000 = 3240
        // px.
        if (hasSize) {
            setAspectLayout(simpleDraweeView, imageWidth, imageHeight, width)
        }

        // FIT_XY stretches the image to the view bounds, so the view's own aspect ratio decides
        // the shape; the file size is passed along as the requested image size.
        FrescoImageHelper.create()
            .scaleType(KKScaleType.FIT_XY)
            .imageWidth(imageWidth)
            .imageHeight(imageHeight)
            .load(uri)
            .callback(object : ImageLoadCallbackAdapter() {
                override fun onImageSet(info: KKImageInfo?, animation: KKAnimationInformation?) {
                    super.onImageSet(info, animation)
                    // The view is resized from the decoded image's dimensions only when the file
                    // size was unknown; otherwise the sizing done before the load stands.
                    if (!hasSize && info != null) {
                        setAspectLayout(simpleDraweeView, info.width, info.height, width)
                    }
                }
            })
            .into(simpleDraweeView)
    }

    /**
     * Each of these three getters returns an empty string when the bean, imageBean or pathBean is
     * null. Each falls through to the next getter when its own path is empty, so the chain ends at
     * rawPath or an empty string.
     */
    fun getDisplayPath(bean: SortLongPicBean?): String {
        return if (bean == null || bean.imageBean == null || bean.imageBean!!.pathBean == null) ""
        else {
            if (!TextUtils.isEmpty(bean.imageBean!!.pathBean!!.processedPath)) {
                bean.imageBean!!.pathBean!!.processedPath!!
            } else {
                getAlternatePath(bean)
            }
        }
    }

    fun getAlternatePath(bean: SortLongPicBean?): String {
        return if (bean == null || bean.imageBean == null || bean.imageBean!!.pathBean == null) ""
        else {
            if (!TextUtils.isEmpty(bean.imageBean!!.pathBean!!.thumbPath)) {
                bean.imageBean!!.pathBean!!.thumbPath!!
            } else {
                getRawPath(bean)
            }
        }
    }

    fun getRawPath(bean: SortLongPicBean?): String {
        return if (bean == null || bean.imageBean == null || bean.imageBean!!.pathBean == null) ""
        else {
            if (!TextUtils.isEmpty(bean.imageBean!!.pathBean!!.rawPath)) {
                bean.imageBean!!.pathBean!!.rawPath!!
            } else {
                ""
            }
        }
    }

    /**
     * Width becomes MATCH_PARENT and height is scaled from the passed width, so that argument
     * should match the width the row really gets. The result is truncated, e.g. 1080*1333/1000 =
     * 1439.64 gives 1439.
     */
    private fun setAspectLayout(view: View, imageWidth: Int, imageHeight: Int, width: Int) {
        val layoutParams = view.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ((width * imageHeight).toFloat() / imageWidth).toInt()
        view.layoutParams = layoutParams
    }
}

/**
 * Unlike longRegionImageView, this runs init before the view is added to the parent; the caller's
 * lparams then sets its FrameLayout params.
 */
private inline fun ViewManager.kKSimpleDraweeView(init: KKSimpleDraweeView.() -> Unit): KKSimpleDraweeView {
    val view = KKSimpleDraweeView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
