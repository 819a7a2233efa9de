/*
 * Builds one square cell of a picture picker grid entirely in code, inside a single
 * ConstraintLayout. An image fills the cell, and a same-size selection overlay lies over it. A GIF
 * label strip runs along the bottom edge, a choose badge sits in the top-right corner, and a
 * hidden translucent mask of full cell size comes last. Children are stacked in declaration order,
 * so each later view draws above the earlier ones. Every child gets a fixed small integer id
 * rather than a generated one.
 */
package com.minotia.localpic.pic_group

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet

import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ResourcesUtils
import com.luck.picture.lib.R
import com.luck.picture.lib.adapter.PictureImageGridAdapter

import org.jetbrains.cyvetec.anko.custom.ankoView
import org.jetbrains.cyvetec.anko.backgroundColorResource
import org.jetbrains.cyvetec.anko.backgroundResource
import org.jetbrains.cyvetec.anko.bottomPadding
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.frameLayout
import org.jetbrains.cyvetec.anko.leftPadding
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.rightPadding
import org.jetbrains.cyvetec.anko.textColorResource
import org.jetbrains.cyvetec.anko.textSizeDimen
import org.jetbrains.cyvetec.anko.textView
import org.jetbrains.cyvetec.anko.topPadding
import org.jetbrains.cyvetec.anko.wrapContent
import org.jetbrains.cyvetec.anko.constraint.layout.constraintLayout

class GridImageForGroupPicPostItemView : FrameLayout {
    // Edge length of one grid cell, in dp
    private var itemSize: Float = ((ResourcesUtils.px2dp(PictureImageGridAdapter.getScreenWidth(context).toFloat()) - 6) / 4).toFloat()

    /**
     * All three constructors pass straight to FrameLayout, and each one then runs the same init
     * block below.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Property initializers and init blocks run in declaration order, so itemSize must stay
     * declared above this block or it would still be 0 here. Worked example: if the screen width
     * converts to 360 dp, the cell is (360 - 6) / 4 = 88.5 dp per side.
     */
    init {
        constraintLayout {
            id = 0
            ankoView({ KKSimpleDraweeView(it) }, theme = 0) {
                id = 1
            }.lparams(width = dip(itemSize), height = dip(itemSize)) {
                // Pinning all four edges to the parent centres this fixed-size view in the layout.
                topToTop = ConstraintSet.PARENT_ID
                bottomToBottom = ConstraintSet.PARENT_ID
                leftToLeft = ConstraintSet.PARENT_ID
                rightToRight = ConstraintSet.PARENT_ID
            }
            textView {
                // Same size and centring as the image, and declared after it, so this background
                // drawable covers the image.
                id = 3
                backgroundResource = R.drawable.bg_image_selected
            }.lparams(width = dip(itemSize), height = dip(itemSize)) {
                topToTop = ConstraintSet.PARENT_ID
                bottomToBottom = ConstraintSet.PARENT_ID
                leftToLeft = ConstraintSet.PARENT_ID
                rightToRight = ConstraintSet.PARENT_ID
            }
            // No visibility is set on this strip, so the GIF label shows by default.
            constraintLayout {
                id = 7
                backgroundResource = R.drawable.mediapicker_bg_post_item_gif
                textView {
                    id = 6
                    text = "GIF"
                    textColorResource = R.color.color_FFFFFFFF
                    textSizeDimen = R.dimen.mediapicker_dimens_11sp
                }.lparams(width = wrapContent, height = wrapContent) {
                    // These constraints point at the strip by its literal id 7 rather than
                    // PARENT_ID, so changing the strip's id means changing these too.
                    bottomToBottom = 7
                    rightToRight = 7
                    bottomMargin = dip(1.5f)
                    rightMargin = dip(8.5f)
                }
            }.lparams(width = matchParent, height = dip(20)) {
                bottomToBottom = ConstraintSet.PARENT_ID
                rightToRight = ConstraintSet.PARENT_ID
                leftToLeft = ConstraintSet.PARENT_ID
            }
            // Declared after the overlay and the GIF strip, so this badge container draws above
            // them in the top-right corner.
            frameLayout {
                id = 2
                textView {
                    id = 5
                    backgroundResource = R.drawable.ic_pic_choose
                    textSizeDimen = R.dimen.mediapicker_dimens_12sp
                    typeface = Typeface.DEFAULT_BOLD
                    textColorResource = R.color.color_442509
                    gravity = Gravity.CENTER
                }.lparams(width = dip(20), height = dip(20)) {
                    topPadding = dip(4)
                    rightPadding = dip(4)
                    leftPadding = dip(15)
                    bottomPadding = dip(15)
                }
            }.lparams(width = wrapContent, height = wrapContent) {
                topToTop = ConstraintSet.PARENT_ID
                rightToRight = ConstraintSet.PARENT_ID
            }
            // Starts GONE and is declared last, so once made visible it covers every other child,
            // the badge included.
            textView {
                id = 4
                visibility = View.GONE
                backgroundColorResource = R.color.color_FFFFFF_60
            }.lparams(width = dip(itemSize), height = dip(itemSize)) {
                topToTop = ConstraintSet.PARENT_ID
                bottomToBottom = ConstraintSet.PARENT_ID
                leftToLeft = ConstraintSet.PARENT_ID
                rightToRight = ConstraintSet.PARENT_ID
            }
        }
    }

    companion object {

    }
}
