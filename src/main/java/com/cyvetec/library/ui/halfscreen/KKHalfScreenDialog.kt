package com.cyvetec.library.ui.halfscreen

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A dialog that rises from the bottom of the screen over its whole width: an optional title and
 * the content of the subclass (createContent).
 */
abstract class KKHalfScreenDialog(context: Context) : Dialog(context) {

    /**
     * The title line of a half-screen dialog.
     */
    class Title(val text: CharSequence?)

    var title: Title? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    protected abstract fun createContent(container: LinearLayout)

    override fun show() {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val background = GradientDrawable()
        background.setColor(Color.WHITE)
        val radius = dp(12f).toFloat()
        background.cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        root.background = background
        root.setPadding(0, dp(8f), 0, dp(16f))
        title?.text?.let { text ->
            val titleView = TextView(context)
            titleView.text = text
            titleView.setTextColor(0xFF222222.toInt())
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            titleView.typeface = Typeface.DEFAULT_BOLD
            titleView.gravity = Gravity.CENTER
            titleView.setPadding(dp(16f), dp(12f), dp(16f), dp(12f))
            root.addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        createContent(root)
        setContentView(root)
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        super.show()
    }

    protected fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()

    companion object {
        fun createTitle(text: CharSequence?): Title = Title(text)
    }
}
