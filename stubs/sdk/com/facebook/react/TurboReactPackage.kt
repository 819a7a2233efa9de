// Stand-in for com.facebook.react.TurboReactPackage (React Native): a package whose modules are
// made one at a time, by name, from the module infos it lists.
package com.facebook.react

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager

abstract class TurboReactPackage : ReactPackage {

    abstract fun getModule(name: String?, reactContext: ReactApplicationContext): NativeModule?

    abstract fun getReactModuleInfoProvider(): ReactModuleInfoProvider

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return getReactModuleInfoProvider().getReactModuleInfos().values
            .mapNotNull { getModule(it.name(), reactContext) }
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
