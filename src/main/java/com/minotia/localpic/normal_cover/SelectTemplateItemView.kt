/*
 * Builds a selectable template tile in code: a FrameLayout wraps a ConstraintLayout that holds a
 * square KKSimpleDraweeView with a small ImageView pinned over its top-right corner. All three
 * constructors build the same view tree in the same order. The corner ImageView is kept in
 * picView, and setIsSelected and getIsSelected work only on that view's selected state. The
 * square's side comes from itemSize, which is set from the screen width before any constructor
 * body runs.
 */
package com.minotia.localpic.normal_cover

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID

import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ResourcesUtils
import com.luck.picture.lib.R
import com.luck.picture.lib.adapter.PictureImageGridAdapter

import org.jetbrains.cyvetec.anko.`$$Anko$Factories$Sdk15View`
import org.jetbrains.cyvetec.anko.backgroundResource
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.margin
import org.jetbrains.cyvetec.anko.constraint.layout.`$$Anko$Factories$ConstraintLayoutViewGroup`
import org.jetbrains.cyvetec.anko.constraint.layout._ConstraintLayout
import org.jetbrains.cyvetec.anko.internals.AnkoInternals

/**
 * <pre>
 *     desc   : 模板选择项，方形图片右上角带选中标记
 * </pre>
 */
class SelectTemplateItemView : FrameLayout {
    /**
     * Side length in dp: the px value from PictureImageGridAdapter.getScreenWidth is converted to dp, 44 is
     * subtracted and the rest is halved. For example, 360 dp gives (360 - 44) / 2 = 158 dp. This
     * initializer runs before any constructor body, so itemSize is ready when the picture is
     * sized.
     */
    private var itemSize: Float = (ResourcesUtils.px2dp(PictureImageGridAdapter.getScreenWidth(context).toFloat()) - 44) / 2f
    /**
     * Holds the corner marker, not the picture. It stays null until a constructor body assigns it,
     * which is why both accessors use safe calls.
     */
    private var picView: ImageView? = null
    /**
     * Passes the flag to the marker, so a state-dependent background can change with it. If
     * picView is still null, the call does nothing.
     */
    fun setIsSelected(value: Boolean) {
        picView?.setSelected(value)
    }

    /**
     * Returns null only while picView is unassigned. After any constructor has run, it returns
     * true or false.
     */
    fun getIsSelected(): Boolean? {
        return picView?.isSelected
    }

    /**
     * Creates the inner layout, adds the picture and then the marker to it, and only then attaches
     * the finished layout to this FrameLayout as its single child.
     */
    constructor(context: Context) : super(context) {
        // With theme 0, the context is passed through rather than wrapped in a themed context.
        `$$Anko$Factories$ConstraintLayoutViewGroup`.CONSTRAINT_LAYOUT.invoke(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)).also { layout: _ConstraintLayout ->
            layout.layoutParams = ConstraintLayout.LayoutParams(-2, -2).also { it: ConstraintLayout.LayoutParams ->
                it.margin = layout.context.dip(6)
                // validate() makes the layout params compute their internal values from the fields
                // just set, so it has to come after those assignments.
                it.validate()
            }
            KKSimpleDraweeView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(layout), 0)).also { view: KKSimpleDraweeView ->
                view.id = 1
                // The view is added with default params and then given its real params. Assigning
                // layoutParams afterwards asks for a new layout, so the final size is still the
                // square.
                AnkoInternals.addView(layout, view)
                // dip turns the dp value back into pixels, for both width and height. For example,
                // 158 dp at a density of 2 gives 316 px per side.
                view.layoutParams = ConstraintLayout.LayoutParams(layout.context.dip(itemSize), layout.context.dip(itemSize)).also { it: ConstraintLayout.LayoutParams ->
                    it.topToTop = PARENT_ID
                    it.bottomToBottom = PARENT_ID
                    it.leftToLeft = PARENT_ID
                    it.rightToRight = PARENT_ID
                    it.validate()
                }

            }
            // The marker is added after the picture, so it is drawn on top of it.
            `$$Anko$Factories$Sdk15View`.IMAGE_VIEW.invoke(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(layout), 0)).also { view: ImageView ->
                view.id = 2
                view.backgroundResource = R.drawable.selecter_default_pic
                AnkoInternals.addView(layout, view)
                // Only the top and right sides are constrained, so the marker sits in the
                // top-right corner at its own wrap-content size.
                view.layoutParams = ConstraintLayout.LayoutParams(-2, -2).also { it: ConstraintLayout.LayoutParams ->
                    it.topToTop = PARENT_ID
                    it.rightToRight = PARENT_ID
                    // This insets the marker 4 dp from the top and right edges of the picture.
                    it.topMargin = layout.context.dip(4)
                    it.rightMargin = layout.context.dip(4)
                    it.validate()
                }
                // Keeping this reference is what connects setIsSelected and getIsSelected to the
                // marker.
                picView = view
            }
            AnkoInternals.addView(this, layout)
        }
    }

    /**
     * Builds the same tree as the one-argument constructor. attrs goes only to the FrameLayout
     * superclass and is not read here.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        `$$Anko$Factories$ConstraintLayoutViewGroup`.CONSTRAINT_LAYOUT.invoke(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)).also { layout: _ConstraintLayout ->
            layout.layoutParams = ConstraintLayout.LayoutParams(-2, -2).also { it: ConstraintLayout.LayoutParams ->
                it.margin = layout.context.dip(6)
                it.validate()
            }
            KKSimpleDraweeView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(layout), 0)).also { view: KKSimpleDraweeView ->
                view.id = 1
                AnkoInternals.addView(layout, view)
                view.layoutParams = ConstraintLayout.LayoutParams(layout.context.dip(itemSize), layout.context.dip(itemSize)).also { it: ConstraintLayout.LayoutParams ->
                    it.topToTop = PARENT_ID
                    it.bottomToBottom = PARENT_ID
                    it.leftToLeft = PARENT_ID
                    it.rightToRight = PARENT_ID
                    it.validate()
                }
            }
            `$$Anko$Factories$Sdk15View`.IMAGE_VIEW.invoke(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(layout), 0)).also { view: ImageView ->
                view.id = 2
                view.backgroundResource = R.drawable.selecter_default_pic
                AnkoInternals.addView(layout, view)
                view.layoutParams = ConstraintLayout.LayoutParams(-2, -2).also { it: ConstraintLayout.LayoutParams ->
                    it.topToTop = PARENT_ID
                    it.rightToRight = PARENT_ID
                    it.topMargin = layout.context.dip(4)
                    it.rightMargin = layout.context.dip(4)
                    it.validate()
                }
                picView = view
            }
            AnkoInternals.addView(this, layout)
        }
    }

    /**
     * Builds the same tree again. attrs and defStyleAttr go only to the superclass constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        `$$Anko$Factories$ConstraintLayoutViewGroup`.CONSTRAINT_LAYOUT.invoke(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)).also { layout: _ConstraintLayout ->
            layout.layoutParams = ConstraintLayout.LayoutParams(-2, -2).also { it: ConstraintLayout.LayoutParams ->
                it.margin = layout.context.dip(6)

                it.validate()
            }
            KKSimpleDraweeView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(layout), 0)).also { view: KKSimpleDraweeView ->
                view.id = 1
                AnkoInternals.addView(layout, view)
                view.layoutParams = ConstraintLayout.LayoutParams(layout.context.dip(itemSize), layout.context.dip(itemSize)).also { it: ConstraintLayout.LayoutParams ->
                    it.topToTop = PARENT_ID
                    it.bottomToBottom = PARENT_ID
                    it.leftToLeft = PARENT_ID
                    it.rightToRight = PARENT_ID
                    it.validate()
                }

            }

            `$$Anko$Factories$Sdk15View`.IMAGE_VIEW.invoke(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(layout), 0)).also { view: ImageView ->
                view.id = 2
                view.backgroundResource = R.drawable.selecter_default_pic
                AnkoInternals.addView(layout, view)
                view.layoutParams = ConstraintLayout.LayoutParams(-2, -2).also { it: ConstraintLayout.LayoutParams ->
                    it.topToTop = PARENT_ID
                    it.rightToRight = PARENT_ID
                    it.topMargin = layout.context.dip(4)
                    it.rightMargin = layout.context.dip(4)
                    it.validate()
                }
                picView = view
            }
            AnkoInternals.addView(this, layout)
        }
    }

    companion object {
    }


}
