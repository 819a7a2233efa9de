/*
 * A two-state button made of an icon and a label, switched between a normal and a selected look by
 * setSelected. readAttributes, reached through setAttrs, reads the texts, colors, icon size, icon
 * margin, text size and a type number from XML. setSelected swaps the icon URL, text and color for
 * the chosen state and dims the button when selected. clickListener forwards debounced clicks to
 * the controller's submit. The icon image is loaded by setLeftIcon, whose load callbacks settle
 * whether the icon is finally visible.
 */
package com.cyvetec.comic.business.contribution.interactive

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.cyvetec.comic.util.ImageBizTypeUtils
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.image.callback.KKImageLoadCallbackAdapter
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKAnimationInformation
import com.cyvetec.library.image.request.param.KKImageInfo
import com.cyvetec.library.ui.view.BaseLinearLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.view_interactive_button.view.*

class InteractiveButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseLinearLayout(context, attrs, defStyle) {
    // Icon URLs for each state, handed to setLeftIcon. An empty or null URL hides the icon.
    private var normalIcon: String? = null
    private var selectedIcon: String? = null
    private var normalText: String? = null
    private var selectedText: String? = null
    // These stay 0 unless readAttributes runs, and it returns early when no attributes are given.
    private var normalTextColor: Int = 0
    private var selectedTextColor: Int = 0
    // Sizes are in pixels. iconWidth is also the resize width for the image request, and 0 for
    // either size leaves the icon's layout size untouched.
    private var iconWidth: Int = 0
    private var iconHeight: Int = 0
    private var iconMarginRight: Int = 0

    // Only readable from outside. While it is null, a click only records tracking.
    var controller: InteractiveController? = null
        private set
    // Read from the interactiveType attribute, defaulting to 0, and exposed read-only through
    // type.
    private var interactiveType = 0
    val type: Int
        get() = interactiveType


    // ignores clicks repeated within one second
    private var clickListener = View.OnClickListener {
        if (UIUtil.isValidClick(1000L)) {
            controller?.submit()
        }
        // Tracking runs even when the debounce drops the click.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    init {
        gravity = Gravity.CENTER
    }

    // Nothing to look up here: the child views are reached through the synthetic properties of the
    // inflated layout.
    override fun findViews() {}

    override fun setAttrs(attrs: AttributeSet?) {
        readAttributes(context, attrs)
    }

    // super is called first so that View's own selected state stays in step. Both branches set the
    // icon, text and color together, so the two states never mix.
    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)

        if (isSelected) {
            setLeftIcon(selectedIcon)
            interactive_btn_txt.text = selectedText
            interactive_btn_txt.setTextColor(selectedTextColor)
        } else {
            setLeftIcon(normalIcon)
            interactive_btn_txt.text = normalText
            interactive_btn_txt.setTextColor(normalTextColor)
        }

        applyAlpha(isSelected)
    }

    // Selected gives an alpha of 0.6 and normal gives 1.0. The method is public, so callers can
    // dim the button without changing its icon or text.
    fun applyAlpha(isSelected: Boolean) {
        alpha = if (isSelected) 0.6f else 1f
    }

    // The value is taken as raw pixels, so 33 means 33 px at any screen density.
    fun setTextSize(textSize: Int) {
        interactive_btn_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }

    // Defaults apply for attributes that are missing: 0 for the type and icon sizes, 1dp for the
    // icon margin, 11dp for the text size, and the two preset colors. The array is recycled only
    // after every value has been copied out.
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        val array = context.obtainStyledAttributes(attrs, R.styleable.InteractiveButton)
        interactiveType = array.getInt(
            R.styleable.InteractiveButton_interactiveType,
            0
        )

        normalText = array.getString(R.styleable.InteractiveButton_interactiveNormalText)
        selectedText = array.getString(R.styleable.InteractiveButton_interactiveSelectedText)

        iconWidth = array.getDimensionPixelSize(R.styleable.InteractiveButton_interactiveIconWidth, 0)
        iconHeight = array.getDimensionPixelSize(R.styleable.InteractiveButton_interactiveIconHeight, 0)
        iconMarginRight = array.getDimensionPixelSize(R.styleable.InteractiveButton_interactiveIconMarginRight, UIUtil.getDimensionPixelSize(R.dimen.dimens_1dp))

        val textSize = array.getDimensionPixelSize(R.styleable.InteractiveButton_android_textSize, UIUtil.getDimensionPixelSize(R.dimen.dimens_11dp))

        normalTextColor = array.getColor(
            R.styleable.InteractiveButton_interactiveNormalTextColor,
            UIUtil.getColor(R.color.color_333333)
        )
        selectedTextColor = array.getColor(
            R.styleable.InteractiveButton_interactiveSelectedTextColor,
            UIUtil.getColor(R.color.color_CCCCCC)
        )

        array.recycle()

        setTextSize(textSize)
        // Both sizes must be nonzero. If either is 0, the icon keeps the size set in the layout.
        if (iconHeight != 0 && iconWidth != 0) {
            UIUtil.setViewHeight(interactive_btn_icon, iconHeight)
            UIUtil.setViewWidth(interactive_btn_icon, iconWidth)
        }
    }

    override fun layoutId(): Int {
        return R.layout.view_interactive_button
    }

    fun getInterActiveBtn(): TextView {
        return interactive_btn_txt
    }

    // Visibility and margin are first set from whether the URL is empty, so a hidden icon leaves
    // no gap before the text. The request is then issued either way, and its callbacks have the
    // final say: a set image shows the icon and a failure hides it.
    private fun setLeftIcon(url: String?) {

        if (TextUtils.isEmpty(url)) {
            interactive_btn_icon.visibility = View.GONE
            UIUtil.setRightMargin(interactive_btn_icon, 0)
        } else {
            interactive_btn_icon.visibility = View.VISIBLE
            UIUtil.setRightMargin(interactive_btn_icon, iconMarginRight)
        }

        KKImageRequestBuilder.create()
            .bizType(ImageBizTypeUtils.buildImageBizType("interactive", "icon1"))
            .resizeWidth(iconWidth)
            .url(url)
            .callback(object : KKImageLoadCallbackAdapter() {
                override fun onImageSet(lastImage: Boolean, imageInfo: KKImageInfo, animationInformation: KKAnimationInformation) {
                    super.onImageSet(lastImage, imageInfo, animationInformation)
                    interactive_btn_icon.visibility = View.VISIBLE
                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    interactive_btn_icon.visibility = View.GONE
                }
            })
            .into(interactive_btn_icon)
    }
}
