package com.cyvetec.library.ui.guide

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A text tip in a popup window, optionally with an icon on its left, dark or light, above or below
 * the middle of the page; it dismisses itself once its duration has passed.
 */
class KKTextPopupGuide(private val text: String?) {

    enum class Skin { DARK, LIGHT }

    enum class Direction { ABOVE, BELOW }

    private var iconRes = 0
    private var skin = Skin.DARK
    private var direction = Direction.ABOVE
    private var dismissListener: (() -> Unit)? = null
    private var popup: PopupWindow? = null

    fun icon(iconRes: Int) = apply { this.iconRes = iconRes }

    fun skin(skin: Skin) = apply { this.skin = skin }

    fun direction(direction: Direction) = apply { this.direction = direction }

    fun onDismiss(listener: () -> Unit) = apply { dismissListener = listener }

    fun show(activity: Activity, duration: GuideDuration) {
        if (activity.isFinishing || popup != null) return
        val dark = skin == Skin.DARK
        val view = TextView(activity).apply {
            text = this@KKTextPopupGuide.text
            setPadding(24, 16, 24, 16)
            setTextColor(if (dark) Color.WHITE else Color.BLACK)
            setBackgroundColor(if (dark) 0xCC000000.toInt() else Color.WHITE)
            if (iconRes != 0) setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        }
        val window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setOnDismissListener {
            popup = null
            dismissListener?.invoke()
        }
        popup = window
        val root = activity.window.decorView
        val offset = root.height / 4
        window.showAtLocation(root, Gravity.CENTER, 0, if (direction == Direction.ABOVE) -offset else offset)
        view.postDelayed({ dismiss(false) }, duration.millis)
    }

    fun dismiss(animate: Boolean) {
        popup?.dismiss()
    }
}
