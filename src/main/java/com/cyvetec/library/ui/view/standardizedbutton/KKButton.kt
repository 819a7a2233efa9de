package com.cyvetec.library.ui.view.standardizedbutton

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * The app's standard text button: a rounded button whose size comes from a KKButtonSizeOption and
 * whose colours come from a KKButtonColorProfile, following its selected state.
 */
open class KKButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var currentSizeOption: KKButtonSizeOption = KKButtonSizeOption.MEDIUM

    var colorProfile: KKButtonColorProfile = KKButtonColorProfile.DEFAULT
        set(value) {
            field = value
            applyColors()
        }

    init {
        gravity = Gravity.CENTER
        isClickable = true
        setSizeOption(currentSizeOption)
        applyColors()
    }

    fun setSizeOption(option: KKButtonSizeOption) {
        currentSizeOption = option
        val metrics = resources.displayMetrics
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, option.paddingDp.toFloat(), metrics).toInt()
        minHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, option.heightDp.toFloat(), metrics).toInt()
        setPadding(padding, 0, padding, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, option.textSizeSp)
        applyColors()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        applyColors()
    }

    private fun applyColors() {
        // setSelected runs from the super constructor, before this class's fields are set
        @Suppress("SENSELESS_COMPARISON")
        if (colorProfile == null || currentSizeOption == null) {
            return
        }
        val background = GradientDrawable()
        background.setColor(if (isSelected) colorProfile.selectedBackgroundColor else colorProfile.backgroundColor)
        background.cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, currentSizeOption.heightDp / 2f, resources.displayMetrics
        )
        setBackground(background)
        setTextColor(if (isSelected) colorProfile.selectedTextColor else colorProfile.textColor)
    }
}
