// Stand-in for com.facebook.react.uimanager.BaseViewManagerInterface (React Native): the setters of
// the props every view has.
package com.facebook.react.uimanager

import android.view.View

interface BaseViewManagerInterface<T : View> {
    fun setOpacity(view: T, opacity: Float)

    fun setBackgroundColor(view: T, backgroundColor: Int)
}
