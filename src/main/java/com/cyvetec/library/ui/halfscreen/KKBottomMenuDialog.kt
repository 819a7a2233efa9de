package com.cyvetec.library.ui.halfscreen

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * A half-screen menu: one row per MenuItem. Tapping a row runs its listener; a listener answering
 * true closes the menu.
 */
class KKBottomMenuDialog private constructor(context: Context) : KKHalfScreenDialog(context) {

    private val items = mutableListOf<MenuItem>()

    /**
     * One row of the menu. checkable rows show a tick when isChecked; warning rows show red text;
     * subText is a second, grey line; disabled rows don't react.
     */
    class MenuItem(
        val text: CharSequence?,
        val iconRes: Int = 0,
        var checkable: Boolean = false,
        var warning: Boolean = false,
        var isChecked: Boolean = false,
        val subText: CharSequence? = null,
        val disabled: Boolean = false,
        val tag: Any? = null,
        var listener: ((View) -> Boolean)? = null
    ) {
        @StringRes
        internal var textRes: Int = 0
        var gravity: MenuTextGravity = MenuTextGravity.CENTER
            private set

        constructor(@StringRes textRes: Int, listener: (View) -> Boolean) : this(null, listener = listener) {
            this.textRes = textRes
        }

        enum class MenuTextGravity(val gravity: Int) {
            LEFT(Gravity.START or Gravity.CENTER_VERTICAL),
            CENTER(Gravity.CENTER),
            RIGHT(Gravity.END or Gravity.CENTER_VERTICAL)
        }

        fun textGravity(gravity: MenuTextGravity): MenuItem {
            this.gravity = gravity
            return this
        }

        fun options(checkable: Boolean, warning: Boolean, isChecked: Boolean): MenuItem {
            this.checkable = checkable
            this.warning = warning
            this.isChecked = isChecked
            return this
        }

        fun onClick(listener: (View) -> Boolean): MenuItem {
            this.listener = listener
            return this
        }

        internal fun textIn(context: Context): CharSequence? =
            text ?: if (textRes != 0) context.getString(textRes) else null

        companion object {
            fun create(
                text: CharSequence?,
                checkable: Boolean,
                warning: Boolean,
                isChecked: Boolean,
                subText: CharSequence?
            ): MenuItem = MenuItem(text, 0, checkable, warning, isChecked, subText)
        }
    }

    class Builder internal constructor(private val context: Context) {
        private val items = mutableListOf<MenuItem>()
        private var title: Title? = null
        private var cancelable = true

        fun addMenuItem(item: MenuItem): Builder {
            items.add(item)
            return this
        }

        fun setMenuItems(list: List<MenuItem>): Builder {
            items.clear()
            items.addAll(list)
            return this
        }

        fun setTitle(title: Title?): Builder {
            this.title = title
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun show(): KKBottomMenuDialog {
            val dialog = KKBottomMenuDialog(context)
            dialog.items.addAll(items)
            dialog.title = title
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelable)
            dialog.show()
            return dialog
        }
    }

    override fun createContent(container: LinearLayout) {
        for (item in items) {
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = item.gravity.gravity
            row.setPadding(dp(20f), dp(14f), dp(20f), dp(14f))
            val texts = LinearLayout(context)
            texts.orientation = LinearLayout.VERTICAL
            val textView = TextView(context)
            textView.text = item.textIn(context)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            textView.setTextColor(
                when {
                    item.disabled -> 0xFFCCCCCC.toInt()
                    item.warning -> Color.parseColor("#FF4A4A")
                    else -> 0xFF222222.toInt()
                }
            )
            if (item.iconRes != 0) {
                textView.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
                textView.compoundDrawablePadding = dp(8f)
            }
            texts.addView(textView)
            item.subText?.let {
                val sub = TextView(context)
                sub.text = it
                sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                sub.setTextColor(0xFF999999.toInt())
                texts.addView(sub)
            }
            row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                gravity = item.gravity.gravity
            })
            if (item.checkable && item.isChecked) {
                val tick = TextView(context)
                tick.text = "\u2713"
                tick.setTextColor(Color.parseColor("#FF751A"))
                tick.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                row.addView(tick)
            }
            if (!item.disabled) {
                row.setOnClickListener { view ->
                    if (item.listener?.invoke(view) == true) {
                        dismiss()
                    }
                }
            }
            container.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    companion object {
        fun builder(context: Context): Builder = Builder(context)

        fun textMenuItem(@StringRes textRes: Int): MenuItem = MenuItem(textRes) { false }

        fun createMenuText(text: String?): CharSequence? = text
    }
}
