/*
 * Configures a React Native host that always enables Hermes and the new architecture, loads the JS
 * entry module "index", and supplies its packages through an overridable hook.
 */
package com.cyvetec.client.library.gaea.newarchitecture

import android.app.Application
import com.facebook.react.PackageList
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost

/**
 * 提供一个默认的ReactNativeHost
 */
abstract class MainApplicationReactNativeHost(application: Application) : DefaultReactNativeHost(application) {
    public override fun getPackages(): List<ReactPackage> {
        return getReactPackages()
    }

    /**
     * Subclasses override this to add or replace packages; the default is the autolinked
     * PackageList.
     */
    protected open fun getReactPackages(): ArrayList<ReactPackage> =  PackageList(this).packages


    override val isHermesEnabled: Boolean get() = true

    override fun getJSMainModuleName(): String {
        return "index"
    }

    override val isNewArchEnabled: Boolean
        get() = true
}
