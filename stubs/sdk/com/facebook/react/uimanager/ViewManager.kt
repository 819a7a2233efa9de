// Stand-in for com.facebook.react.uimanager.ViewManager (React Native): makes the native views of
// one component type and sets their props.
package com.facebook.react.uimanager

import android.view.View
import com.facebook.react.bridge.BaseJavaModule

abstract class ViewManager<T : View, C> : BaseJavaModule() {

    protected abstract fun createViewInstance(reactContext: ThemedReactContext): T

    protected open fun getDelegate(): ViewManagerDelegate<T>? = null

    fun createView(reactContext: ThemedReactContext): T = createViewInstance(reactContext)
}
