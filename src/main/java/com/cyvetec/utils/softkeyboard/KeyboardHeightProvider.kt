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
    }

    /** Starts watching the window's layout for the keyboard. */
    fun start() {
        activity.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }

    /** Stops watching; no observer hears of the keyboard again. */
    fun close() {
        observer = null
        activity.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
    }

    private fun notifyHeight() {
        val height = SupportSoftKeyboardUtil.getSupportSoftInputHeight(activity)
        if (height != lastHeight) {
            lastHeight = height
            observer?.onKeyboardHeightChanged(height, activity.resources.configuration.orientation)
        }
    }
}
