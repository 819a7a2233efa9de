// Stand-in for com.facebook.react.uimanager.BaseViewManagerDelegate (React Native): sets the props
// every view has through its manager.
package com.facebook.react.uimanager

import android.view.View

abstract class BaseViewManagerDelegate<T : View, U : BaseViewManagerInterface<T>>(
    @JvmField protected val mViewManager: U
) : ViewManagerDelegate<T> {

    override fun setProperty(view: T, propName: String, value: Any?) {
        when (propName) {
            "opacity" -> mViewManager.setOpacity(view, (value as Number?)?.toFloat() ?: 1.0f)
            "backgroundColor" -> mViewManager.setBackgroundColor(view, (value as Number?)?.toInt() ?: 0)
        }
    }
}
