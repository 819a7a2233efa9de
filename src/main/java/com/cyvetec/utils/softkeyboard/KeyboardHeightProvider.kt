package com.cyvetec.utils.softkeyboard

import android.app.Activity
import android.view.ViewTreeObserver

/**
 * 监听窗口布局变化，把软键盘高度告诉观察者
 */
class KeyboardHeightProvider(private val activity: Activity) {

    private var observer: KeyboardHeightObserver? = null
    private var lastHeight = -1
    private val listener = ViewTreeObserver.OnGlobalLayoutListener { notifyHeight() }

    fun setKeyboardHeightObserver(observer: KeyboardHeightObserver?) {
        this.observer = observer
        val tree = activity.window?.decorView?.viewTreeObserver ?: return
        tree.removeOnGlobalLayoutListener(listener)
        if (observer != null) {
            tree.addOnGlobalLayoutListener(listener)
        }
    }

    private fun notifyHeight() {
        val height = SupportSoftKeyboardUtil.getSupportSoftInputHeight(activity)
        if (height != lastHeight) {
            lastHeight = height
            observer?.onKeyboardHeightChanged(height, activity.resources.configuration.orientation)
        }
    }
}
