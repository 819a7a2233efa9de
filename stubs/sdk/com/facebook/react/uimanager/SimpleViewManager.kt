// Stand-in for com.facebook.react.uimanager.SimpleViewManager (React Native): a manager of plain
// views without children.
package com.facebook.react.uimanager

import android.view.View

abstract class SimpleViewManager<T : View> : ViewManager<T, Any>(), BaseViewManagerInterface<T> {

    override fun setOpacity(view: T, opacity: Float) {
        view.alpha = opacity
    }

    override fun setBackgroundColor(view: T, backgroundColor: Int) {
        view.setBackgroundColor(backgroundColor)
    }
}
