// Stand-in for com.facebook.react.uimanager.ViewManagerDelegate (React Native): sets a view's
// props by name.
package com.facebook.react.uimanager

import android.view.View

interface ViewManagerDelegate<T : View> {
    fun setProperty(view: T, propName: String, value: Any?)
}
