// Stand-in for com.facebook.react.bridge.ReactContext (React Native): the engine's context, which
// knows the activity now in front and the native modules of the running instance.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import java.lang.ref.WeakReference

open class ReactContext(base: Context) : ContextWrapper(base) {
    private var currentActivityRef: WeakReference<Activity>? = null
    private var moduleRegistry: NativeModuleRegistry? = null

    val currentActivity: Activity?
        get() = currentActivityRef?.get()

    fun onHostResume(activity: Activity?) {
        currentActivityRef = activity?.let { WeakReference(it) }
    }

    fun onHostDestroy() {
        currentActivityRef = null
    }

    fun initializeWithInstance(registry: NativeModuleRegistry) {
        moduleRegistry = registry
    }

    fun <T : NativeModule> getNativeModule(nativeModuleInterface: Class<T>): T? {
        val registry = checkNotNull(moduleRegistry) {
            "Tried to access a native module before the React instance was fully set up."
        }
        return registry.getModule(nativeModuleInterface)
    }
}
