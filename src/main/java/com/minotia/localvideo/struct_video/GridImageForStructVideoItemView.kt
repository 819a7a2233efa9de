/*
 * Builds a video grid tile entirely in code: a ConstraintLayout holding a square cover image, with
 * a 20 dp bar pinned to its bottom that holds a video icon and the duration text. The tile side is
 * a quarter of the screen width after it passes through ResourcesUtils.px2dp and 6 is subtracted.
 * The cover and the duration text get the fixed ids 1 and 6, and SelectVideoGridForStructHolder
 * looks them up by those ids to fill them, so these ids tie the two classes together. Each of the
 * three constructors builds the same tree.
 */
package com.minotia.localvideo.struct_video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.luck.picture.lib.R

import org.jetbrains.cyvetec.anko.backgroundResource
import org.jetbrains.cyvetec.anko.constraint.layout.constraintLayout
import org.jetbrains.cyvetec.anko.custom.ankoView
import org.jetbrains.cyvetec.anko.rightPadding
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.imageResource
import org.jetbrains.cyvetec.anko.imageView
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.relativeLayout
import org.jetbrains.cyvetec.anko.textColorResource
import org.jetbrains.cyvetec.anko.textView
import org.jetbrains.cyvetec.anko.wrapContent

class GridImageForStructVideoItemView: FrameLayout {

    companion object

    /**
     * Side length of the square cover in dp. Every constructor sets it first, before dip() turns
     * it into pixels for the layout params.
     */
    private var itemSize: Float = 0f;

    constructor(context: Context): super(context) {
        // Example: if px2dp gives 360 for the screen width, itemSize is (360 - 6) / 4 = 88.5, so
        // four tiles fit into the width minus 6.
        itemSize = (ResourcesUtils.px2dp(ScreenUtils.getScreenWidth(context).toFloat()) - 6) / 4f;
        constraintLayout {
            // Id 0 is also ConstraintLayout's parent id, so the bottom bar's constraints to 0
            // below resolve to this container either way.
            this.id = 0;
            // cover image, looked up by id 1
            ankoView({ KKSimpleDraweeView(it) }, 0) {
                // Changing this id breaks the holder's findViewById(1) lookup, which then yields
                // null and silently skips the cover.
                this.id = 1;
            }.layoutParams = ConstraintLayout.LayoutParams(dip(itemSize), dip(itemSize)).apply {
                // validate() resolves params that are built in code. No constraints are set, so
                // the cover is placed at the container's top-left corner.
                validate()
            }

            // bottom bar with the video icon and the duration text
            relativeLayout {
                backgroundResource = R.drawable.bg_mask_select_video_bottom
                imageView {
                    imageResource = R.drawable.ic_videolink
                    rightPadding = dip(4)
                }.lparams(wrapContent, wrapContent) {
                    this@relativeLayout.gravity = this@relativeLayout.right
                    // Id 6 is the duration text declared next. RelativeLayout resolves rule ids
                    // when it lays out its children, so the icon sits left of the text even though
                    // it is added first.
                    addRule(RelativeLayout.LEFT_OF, 6)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }

                // duration text, looked up by id 6
                textView {
                    textColorResource = R.color.white
                    textSize = 10F
                    // Must match the holder's findViewById(6). It is also the anchor for the
                    // icon's LEFT_OF rule.
                    this.id = 6
                }.lparams(wrapContent, wrapContent) {
                    rightMargin = dip(4)
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
            }.layoutParams = ConstraintLayout.LayoutParams(matchParent, dip(20)).apply {
                // Pins the bar to the bottom and right of the container (id 0). The bar is added
                // after the cover, so it is drawn above the cover where they overlap.
                bottomToBottom = 0
                rightToRight = 0
                validate()
            }
        }
    }

    /**
     * Builds the same tree as the one-argument constructor, so any layout change has to be copied
     * into all three constructors.
     */
    constructor(context: Context, attr: AttributeSet?): super(context, attr) {
        itemSize = (ResourcesUtils.px2dp(ScreenUtils.getScreenWidth(context).toFloat()) - 6) / 4f;
        constraintLayout {
            this.id = 0;
            // cover image, looked up by id 1
            ankoView({ KKSimpleDraweeView(it) }, 0) {
                this.id = 1;
            }.layoutParams = ConstraintLayout.LayoutParams(dip(itemSize), dip(itemSize)).apply {
                validate()
            }

            // bottom bar with the video icon and the duration text
            relativeLayout {
                backgroundResource = R.drawable.bg_mask_select_video_bottom
                imageView {
                    imageResource = R.drawable.ic_videolink
                    rightPadding = dip(4)
                }.lparams(wrapContent, wrapContent) {
                    this@relativeLayout.gravity = this@relativeLayout.right
                    addRule(RelativeLayout.LEFT_OF, 6)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }

                // duration text, looked up by id 6
                textView {
                    textColorResource = R.color.white
                    textSize = 10F
                    this.id = 6
                }.lparams(wrapContent, wrapContent) {
                    rightMargin = dip(4)
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
            }.layoutParams = ConstraintLayout.LayoutParams(matchParent, dip(20)).apply {
                bottomToBottom = 0
                rightToRight = 0
                validate()
            }
        }
    }

    /**
     * Third copy of the same build. The attribute set and default style reach only the FrameLayout
     * super call.
     */
    constructor(context: Context, attr: AttributeSet?, def: Int): super(context, attr, def) {
        itemSize = (ResourcesUtils.px2dp(ScreenUtils.getScreenWidth(context).toFloat()) - 6) / 4f;
        constraintLayout {
            this.id = 0;
            // cover image, looked up by id 1
            ankoView({ KKSimpleDraweeView(it) }, 0) {
                this.id = 1;
            }.layoutParams = ConstraintLayout.LayoutParams(dip(itemSize), dip(itemSize)).apply {
                validate()
            }

            // bottom bar with the video icon and the duration text
            relativeLayout {
                backgroundResource = R.drawable.bg_mask_select_video_bottom
                imageView {
                    imageResource = R.drawable.ic_videolink
                    rightPadding = dip(4)
                }.lparams(wrapContent, wrapContent) {
                    this@relativeLayout.gravity = this@relativeLayout.right
                    addRule(RelativeLayout.LEFT_OF, 6)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }

                // duration text, looked up by id 6
                textView {
                    textColorResource = R.color.white
                    textSize = 10F
                    this.id = 6
                }.lparams(wrapContent, wrapContent) {
                    rightMargin = dip(4)
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
            }.layoutParams = ConstraintLayout.LayoutParams(matchParent, dip(20)).apply {
                bottomToBottom = 0
                rightToRight = 0
                validate()
            }
        }
    }
}
