/*
 * Registers the navigation module with React Native's TurboReactPackage, creating it on demand by
 * name and describing it through module info read from its @ReactModule annotation.
 */
package com.cyvetec.rtngaea.navigation

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.turbomodule.core.interfaces.TurboModule

class RTNGaeaNavigationPackage : TurboReactPackage() {
    /**
     * Only RTNGaeaNavigation.NAME creates a module; a null or any other name returns null.
     */
    override fun getModule(name: String?, reactContext: ReactApplicationContext): NativeModule? =
        if (name == RTNGaeaNavigation.NAME) {
            RTNGaeaNavigation(reactContext)
        } else {
            null
        }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        val moduleInfos: MutableMap<String, ReactModuleInfo> = HashMap()
        arrayOf<Class<*>>(RTNGaeaNavigation::class.java).forEach { moduleClass ->
            val annotation = moduleClass.getAnnotation(ReactModule::class.java) ?: return@forEach
            // isTurboModule is worked out at runtime from whether the class implements
            // TurboModule, and the module may replace one already registered under the same name.
            moduleInfos[annotation.name] = ReactModuleInfo(
                annotation.name,
                moduleClass.name,
                true,  // canOverrideExistingModule
                annotation.needsEagerInit,
                annotation.hasConstants,
                annotation.isCxxModule,
                TurboModule::class.java.isAssignableFrom(moduleClass)
            )
        }
        return ReactModuleInfoProvider { moduleInfos }
    }
}
