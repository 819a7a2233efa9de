// Stand-in for com.facebook.react.ReactNativeHost (React Native): holds the app's one
// ReactInstanceManager, made on first use from the host's packages.
package com.facebook.react

import android.app.Application

abstract class ReactNativeHost protected constructor(private val application: Application) {
    private var instanceManager: ReactInstanceManager? = null

    val reactInstanceManager: ReactInstanceManager
        get() = instanceManager ?: createReactInstanceManager().also { instanceManager = it }

    fun hasInstance(): Boolean = instanceManager != null

    protected open fun createReactInstanceManager(): ReactInstanceManager =
        ReactInstanceManager(application, getPackages(), getJSMainModuleName())

    protected open fun getJSMainModuleName(): String = "index.android"

    abstract fun getUseDeveloperSupport(): Boolean

    protected abstract fun getPackages(): List<ReactPackage>
}
