/*
 * Builds an image-picker toolbar in code: a frame holding a constraint layout with a close icon on
 * the left, a centered folder title with an arrow drawable on its right, and a "next" label on the
 * right. All three constructors build the same view tree, so any layout change must be made in
 * each of them. Clicks go to the nullable action properties, which are read when the click
 * happens, so callers may assign them after construction. setTitle and setDarkMode later change
 * the stored child views in place.
 */
package com.cyvetec.lib.gallery.view.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.R
import com.luck.picture.lib.tools.DoubleUtils
import org.jetbrains.cyvetec.anko.backgroundColorResource
import org.jetbrains.cyvetec.anko.constraint.layout.constraintLayout
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.imageResource
import org.jetbrains.cyvetec.anko.imageView
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.textColorResource
import org.jetbrains.cyvetec.anko.textResource
import org.jetbrains.cyvetec.anko.textSizeDimen
import org.jetbrains.cyvetec.anko.textView
import org.jetbrains.cyvetec.anko.wrapContent

class SelectImageToolbarView : FrameLayout {

    /**
     * Set as the ids of the three children in every constructor; no constraint refers to them, as
     * all constraints point at parentId.
     */
    val cancelId = 1
    /**
     * Read only while the constructor runs, so assigning a new value later does not change the
     * title view's id.
     */
    var imageFolderId = 2
    val nextId = 3

    /**
     * Filled in by the constructor; setTitle and setDarkMode use safe calls on these, so they do
     * nothing for a view that has been set back to null.
     */
    var titleView: TextView? = null
    var nextView: TextView? = null
    var cancelView : ImageView? = null
    /**
     * Called from the child click listeners; while null, a click does nothing.
     */
    var onTitleClickAction: (() -> Unit)? = null
    var onCancelClickAction: (() -> Unit)? = null
    var onNextClickAction: (() -> Unit)? = null

    // Id that the children's constraints are anchored to
    private var parentId: Int = 0


    constructor(context: Context?) : super(context) {
        // parentId is still 0 here, and 0 equals ConstraintLayout's PARENT_ID, so every constraint
        // below set to it attaches to the inner constraint layout.
        id = parentId
        backgroundColorResource = R.color.white
        // Adds one ConstraintLayout as the frame's only child; the three views are built inside it
        // in order.
        constraintLayout {
            cancelView = imageView {
                id = cancelId
                imageResource = R.drawable.ic_kk_toolbar_close_dark
                setOnClickListener {
                    onCancelClickAction?.invoke()
                }
            }.lparams(height = matchParent) {
                // Pinning top and bottom to the parent with a matchParent height fills the bar's
                // height, and the icon keeps a 16dp gap from the left edge.
                leftToLeft = parentId
                leftMargin = dip(16f)
                topToTop = parentId
                bottomToBottom = parentId
            }

            titleView = textView{

                id = imageFolderId
                gravity = Gravity.CENTER

                textResource = R.string.picture_camera_roll
                textSizeDimen = R.dimen.mediapicker_dimens_18sp
                textColorResource = R.color.black

                compoundDrawablePadding = dip(5)
                // setCompoundDrawables draws a drawable only within its bounds, so the bounds are
                // set to the drawable's minimum size first; without this the arrow would not
                // appear.
                val  drawable = resources.getDrawable( R.drawable.ic_arrow_down_gray)
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                setCompoundDrawables(null, null, drawable, null)


                setOnClickListener {
                    this@SelectImageToolbarView.onTitleClickAction?.invoke()
                }
            }.lparams(wrapContent, matchParent) {
                // Pinning both left and right to the parent with a wrapContent width keeps the
                // title centered in the bar, whatever the sizes of the side views.
                leftToLeft = parentId
                rightToRight = parentId
                topToTop = parentId
                bottomToBottom = parentId
            }

            nextView = textView {
                id = nextId
                gravity = Gravity.CENTER

                textSizeDimen = R.dimen.mediapicker_dimens_14sp
                textResource = R.string.picture_next
                textColorResource = R.color.color_FFBA15

                setOnClickListener {
                    // The click is passed on only when DoubleUtils.isFastDoubleClick returns
                    // false; other clicks are dropped before they reach onNextClickAction.
                    if(!DoubleUtils.isFastDoubleClick())
                        this@SelectImageToolbarView.onNextClickAction?.invoke()
                }

                isEnabled = true
            }.lparams(height = matchParent){
                // Pinned to the right edge with a 15dp margin and stretched to full height; with
                // gravity CENTER the text sits vertically centered.
                rightToRight = parentId
                rightMargin = dip(15)
                topToTop = parentId
                bottomToBottom = parentId
            }

            // Sets the layout params of the inner constraint layout, not the frame, so the content
            // is inset 1dp from the frame's top and bottom.
            layoutParams = FrameLayout.LayoutParams(matchParent, matchParent).apply {
                topMargin = dip(1)
                bottomMargin = dip(1)
            }
        }
    }

    /**
     * Builds the same tree as the one-argument constructor; attrs goes only to the FrameLayout
     * superclass and is not read for any child setting.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        id = parentId
        backgroundColorResource = R.color.white
        constraintLayout {
            cancelView = imageView {
                id = cancelId
                imageResource = R.drawable.ic_kk_toolbar_close_dark
                setOnClickListener {
                    onCancelClickAction?.invoke()
                }
            }.lparams(height = matchParent) {
                leftToLeft = parentId
                leftMargin = dip(16f)
                topToTop = parentId
                bottomToBottom = parentId
            }

            titleView = textView{

                id = imageFolderId
                gravity = Gravity.CENTER

                textResource = R.string.picture_camera_roll
                textSizeDimen = R.dimen.mediapicker_dimens_18sp
                textColorResource = R.color.black

                compoundDrawablePadding = dip(5)
                val  drawable = resources.getDrawable( R.drawable.ic_arrow_down_gray)
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                setCompoundDrawables(null, null, drawable, null)


                setOnClickListener {
                    this@SelectImageToolbarView.onTitleClickAction?.invoke()
                }
            }.lparams(wrapContent, matchParent) {
                leftToLeft = parentId
                rightToRight = parentId
                topToTop = parentId
                bottomToBottom = parentId
            }

            nextView = textView {
                id = nextId
                gravity = Gravity.CENTER

                textSizeDimen = R.dimen.mediapicker_dimens_14sp
                textResource = R.string.picture_next
                textColorResource = R.color.color_FFBA15

                setOnClickListener {
                    if(!DoubleUtils.isFastDoubleClick())
                        this@SelectImageToolbarView.onNextClickAction?.invoke()
                }

                isEnabled = true
            }.lparams(height = matchParent){
                rightToRight = parentId
                rightMargin = dip(15)
                topToTop = parentId
                bottomToBottom = parentId
            }

            layoutParams = FrameLayout.LayoutParams(matchParent, matchParent).apply {
                topMargin = dip(1)
                bottomMargin = dip(1)
            }
        }
    }

    /**
     * Same tree again; attrs and defStyleAttr go only to the superclass.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        id = parentId
        backgroundColorResource = R.color.white
        constraintLayout {
            cancelView = imageView {
                id = cancelId
                imageResource = R.drawable.ic_kk_toolbar_close_dark
                setOnClickListener {
                    onCancelClickAction?.invoke()
                }
            }.lparams(height = matchParent) {
                leftToLeft = parentId
                leftMargin = dip(16f)
                topToTop = parentId
                bottomToBottom = parentId
            }

            titleView = textView{

                id = imageFolderId
                gravity = Gravity.CENTER

                textResource = R.string.picture_camera_roll
                textSizeDimen = R.dimen.mediapicker_dimens_18sp
                textColorResource = R.color.black

                compoundDrawablePadding = dip(5)
                val  drawable = resources.getDrawable( R.drawable.ic_arrow_down_gray)
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                setCompoundDrawables(null, null, drawable, null)


                setOnClickListener {
                    this@SelectImageToolbarView.onTitleClickAction?.invoke()
                }
            }.lparams(wrapContent, matchParent) {
                leftToLeft = parentId
                rightToRight = parentId
                topToTop = parentId
                bottomToBottom = parentId
            }

            nextView = textView {
                id = nextId
                gravity = Gravity.CENTER

                textSizeDimen = R.dimen.mediapicker_dimens_14sp
                textResource = R.string.picture_next
                textColorResource = R.color.color_FFBA15

                setOnClickListener {
                    if(!DoubleUtils.isFastDoubleClick())
                        this@SelectImageToolbarView.onNextClickAction?.invoke()
                }

                isEnabled = true
            }.lparams(height = matchParent){
                rightToRight = parentId
                rightMargin = dip(15)
                topToTop = parentId
                bottomToBottom = parentId
            }

            layoutParams = FrameLayout.LayoutParams(matchParent, matchParent).apply {
                topMargin = dip(1)
                bottomMargin = dip(1)
            }
        }
    }


    /**
     * Replaces the title text and its right-hand drawable. Because setCompoundDrawables is used,
     * the caller must set bounds on the drawable, or it will not show; passing null removes the
     * arrow completely.
     */
    fun setTitle(title: String, drawable: Drawable?){
        titleView?.text = title
        titleView?.setCompoundDrawables(null, null, drawable, null)
    }


    /**
     * Switches the bar's background, the title color and the close icon between a dark and a light
     * set. The next label keeps the same color in both modes. Calling this with false restores the
     * values set by the constructor.
     */
    fun setDarkMode(dark: Boolean){
        if(dark){
            backgroundColorResource = R.color.black
            titleView?.textColorResource = R.color.white
            cancelView?.setImageResource(com.luck.picture.lib.R.drawable.ic_kk_toolbar_close_white)
        } else {
            backgroundColorResource = R.color.white
            titleView?.textColorResource = R.color.black
            cancelView?.setImageResource(com.luck.picture.lib.R.drawable.ic_kk_toolbar_close_dark)
        }
    }
}
