package com.cyvetec.utils.softkeyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘显示 / 隐藏与可见性监听
 */
object KKSoftKeyboardHelper {

    @Volatile
    private var keyboardShowing = false

    @JvmStatic
    fun showKeyboard(view: View?, withAnim: Boolean) {
        view ?: return
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        keyboardShowing = true
    }

    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        keyboardShowing = false
    }

    /** 最近一次已知的软键盘状态 */
    @JvmStatic
    fun isKeyboardShowing(): Boolean = keyboardShowing

    @JvmStatic
    fun isKeyboardShowing(activity: Activity?): Boolean {
        activity ?: return keyboardShowing
        return SupportSoftKeyboardUtil.isSoftKeyboardShowing(activity, activity.window)
    }

    /**
     * 监听该 Activity 的软键盘显示与隐藏
     */
    @JvmStatic
    fun setEventListener(activity: Activity?, listener: KeyboardVisibilityEventListener?) {
        activity ?: return
        listener ?: return
        val decor = activity.window?.decorView ?: return
        var last = SupportSoftKeyboardUtil.isSoftKeyboardShowing(activity, activity.window)
        decor.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = SupportSoftKeyboardUtil.getSupportSoftInputHeight(activity)
                val showing = height > 0
                if (showing != last) {
                    last = showing
                    keyboardShowing = showing
                    if (listener.onVisibilityChanged(showing, height)) {
                        decor.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            }
        })
    }

    /**
     * 返回 true 表示不再监听
     */
    interface KeyboardVisibilityEventListener {
        fun onVisibilityChanged(isOpen: Boolean, keyboardHeight: Int): Boolean
    }
}
