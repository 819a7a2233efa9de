// Stand-in for com.facebook.react.defaults.DefaultNewArchitectureEntryPoint (React Native): turns
// on the new-architecture switches and loads the app's module library through SoLoader.
package com.facebook.react.defaults

import com.facebook.react.config.ReactFeatureFlags
import com.facebook.soloader.SoLoader

object DefaultNewArchitectureEntryPoint {
    @JvmStatic
    @JvmOverloads
    fun load(
        turboModulesEnabled: Boolean = true,
        fabricEnabled: Boolean = true,
        dynamicLibraryName: String = "appmodules"
    ) {
        ReactFeatureFlags.useTurboModules = turboModulesEnabled
        ReactFeatureFlags.enableFabricRenderer = fabricEnabled
        SoLoader.loadLibrary(dynamicLibraryName)
    }
}
