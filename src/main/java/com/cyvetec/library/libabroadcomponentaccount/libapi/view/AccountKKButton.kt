package com.cyvetec.library.libabroadcomponentaccount.libapi.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * The main button of the account screens. A disabled button is dimmed and takes no taps.
 */
class AccountKKButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
    }

    fun setClick(onClick: () -> Unit) {
        setOnClickListener { onClick() }
    }

    /** The state a screen starts in: tappable. */
    fun initState() = enable()

    fun enable() {
        isEnabled = true
        alpha = 1f
    }

    fun disable() {
        isEnabled = false
        alpha = DISABLED_ALPHA
    }

    private companion object {
        const val DISABLED_ALPHA = 0.4f
    }
}
