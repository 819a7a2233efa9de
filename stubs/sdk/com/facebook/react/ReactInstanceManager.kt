// Stand-in for com.facebook.react.ReactInstanceManager (React Native): one running React instance.
// There is no JS engine here: the instance knows its packages' native modules (made when asked
// for) and the activity in front, and a back press, which JS would pass on when it does not handle
// it, goes straight to the host's default back handling.
package com.facebook.react

import android.app.Activity
import android.app.Application
import com.facebook.react.bridge.NativeModuleRegistry
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

class ReactInstanceManager internal constructor(
    private val application: Application,
    private val packages: List<ReactPackage>,
    private val jsMainModulePath: String
) {
    private var reactContext: ReactApplicationContext? = null
    private var defaultBackButtonImpl: DefaultHardwareBackBtnHandler? = null
    private var currentActivity: Activity? = null

    val currentReactContext: ReactContext
        @Synchronized get() = reactContext ?: ReactApplicationContext(application).also {
            it.initializeWithInstance(NativeModuleRegistry(it, packages))
            it.onHostResume(currentActivity)
            reactContext = it
        }

    fun onHostResume(activity: Activity?, defaultBackButtonImpl: DefaultHardwareBackBtnHandler?) {
        this.defaultBackButtonImpl = defaultBackButtonImpl
        this.currentActivity = activity
        currentReactContext.onHostResume(activity)
    }

    fun onHostPause(activity: Activity?) {
        if (activity === currentActivity) {
            defaultBackButtonImpl = null
        }
    }

    fun onHostDestroy(activity: Activity?) {
        if (activity === currentActivity) {
            currentActivity = null
            defaultBackButtonImpl = null
            reactContext?.onHostDestroy()
        }
    }

    fun onBackPressed() {
        defaultBackButtonImpl?.invokeDefaultOnBackPressed()
    }
}
