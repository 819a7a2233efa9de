/*
 * Builds one RecyclerView row in code with Anko-style helpers: a long image over a black frame,
 * with up, down and delete icons pinned to the top right. The whole view tree is created once in
 * init. After that, bind only changes icon visibility, sizes the RegionImageView from the bean's
 * image dimensions and passes the bean to it. Taps are forwarded through the nullable listener
 * properties set by the owner. The icons pass the holder's adapterPosition; a tap on the row
 * itself passes nothing.
 */
package com.minotia.sortpost.longpic

import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.luck.picture.lib.R
import com.minotia.resultbean.SortLongPicBean
import com.minotia.sortpost.longpic.region.view.RegionImageView

import org.jetbrains.cyvetec.anko.*
import org.jetbrains.cyvetec.anko._FrameLayout
import org.jetbrains.cyvetec.anko.internals.AnkoInternals

class LongImageViewHolder
/**
 * The private constructor receives the frame so init can build into it; the public constructor
 * creates that frame from a Context.
 */
private constructor(layout: _FrameLayout) : RecyclerView.ViewHolder(layout) {

    constructor(context: Context) : this(_FrameLayout(context))

    private lateinit var mRegionImageView: RegionImageView          // 长图图片

    private lateinit var mUpButton: View         // 上移按钮
    private lateinit var mDownButton: View       // 下移按钮
    private lateinit var deleteButton: View     // 删除按钮
    private lateinit var mOptionContainer: View     // 选项容器

    // 点击事件
    var onDeleteListener: ((Int) -> Unit)? = null
    var onItemClickListener: (() -> Unit)? = null
    var onUpClickListener: ((Int) -> Unit)? = null
    var onDownClickListener: ((Int) -> Unit)? = null

    init {
        layout.setOnClickListener {
            onItemClickListener?.invoke()
        }
        layout.layoutParams = RecyclerView.LayoutParams(matchParent, wrapContent)
        layout.backgroundColorResource = R.color.black
        layout.apply {
            val imageContext = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)
            // 不消费触摸事件
            mRegionImageView = object : RegionImageView(imageContext) {
                // Returning false means the image never handles a touch, so the touch falls
                // through to the frame's click listener and reaches onItemClickListener.
                override fun onTouchEvent(event: MotionEvent): Boolean = false
            }
            AnkoInternals.addView(this, mRegionImageView)
            mRegionImageView.apply {
                backgroundResource = R.drawable.bg_post_detail_image_bg_placeholder
                scaleType = ImageView.ScaleType.FIT_XY
                showPlaceholder()
            }
            // These params are temporary: updateImageSize replaces the width and height on every
            // bind.
            mRegionImageView.lparams(
                width = matchParent,
                height = wrapContent)


            mOptionContainer = linearLayout {
                mUpButton = imageView {
                        setImageResource(R.drawable.ic_longphoto_up)
                        setOnClickListener {
                            // adapterPosition can be RecyclerView.NO_POSITION (-1) when the holder
                            // is not bound or a layout is pending, and it reaches the listener
                            // unchecked.
                            onUpClickListener?.invoke(adapterPosition)
                        }
                    }.lparams(dip(30), dip(30)) { rightMargin = dip(16); topMargin = dip(8) }

                mDownButton = imageView {
                        setImageResource(R.drawable.ic_longphoto_down)
                        setOnClickListener {
                            onDownClickListener?.invoke(adapterPosition)
                        }
                    }.lparams(dip(30), dip(30)) { rightMargin = dip(16); topMargin = dip(8) }

                deleteButton = imageView {
                        setImageResource(R.drawable.ic_longphoto_delete)
                        setOnClickListener {
                            onDeleteListener?.invoke(adapterPosition)
                        }
                    }.lparams(dip(30), dip(30)) { rightMargin = dip(8); topMargin = dip(8) }

                // Horizontal orientation keeps the icons left to right as up, down, delete, and
                // the container's gravity anchors that row to the frame's top right corner.
                orientation = LinearLayout.HORIZONTAL
            }.lparams { gravity = Gravity.TOP or Gravity.RIGHT }
        }
    }

    fun setOptionContainerVisible(visible: Boolean) {
        // If the property is unassigned, the call does nothing. GONE is used instead of INVISIBLE
        // so a hidden view takes no space.
        if (!this::mOptionContainer.isInitialized) {
            return
        }
        if (visible) {
            mOptionContainer.visibility = View.VISIBLE
        } else {
            mOptionContainer.visibility = View.GONE
        }
    }

    fun setUpButtonVisible(visible: Boolean) {
        if (!this::mUpButton.isInitialized) {
            return
        }
        if (visible) {
            mUpButton.visibility = View.VISIBLE
        } else {
            mUpButton.visibility = View.GONE
        }
    }

    fun setDownButtonVisible(visible: Boolean) {
        if (!this::mDownButton.isInitialized) {
            return
        }
        if (visible) {
            mDownButton.visibility = View.VISIBLE
        } else {
            mDownButton.visibility = View.GONE
        }
    }

    // A null item returns early and leaves the previous binding's visibility and size in place,
    // because nothing is reset. For the first item, hasPrev is false, so the up icon is hidden.
    fun bind(item: SortLongPicBean?, hasPrev: Boolean, hasNext: Boolean, longPressable: Boolean) {
        if (item == null) {
            return
        }
        setUpButtonVisible(hasPrev)
        setDownButtonVisible(hasNext)
        setOptionContainerVisible(longPressable)

        updateImageSize(item)
        // The size is set before the bean is handed over, so the view already has its final
        // dimensions.
        mRegionImageView.setRegion(item)
    }

    private fun updateImageSize(item: SortLongPicBean) {
        // Reassigning layoutParams requests a new layout. The values are pixels, so a 1080 by 5000
        // image makes a 1080 by 5000 px view, and a missing imageBean collapses the view to 0 by
        // 0.
        mRegionImageView.layoutParams = mRegionImageView.layoutParams.apply {
            width = item.imageBean?.width ?: 0
            height = item.imageBean?.height ?: 0
        }
    }

}
