package com.cyvetec.rtngaea.network

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.turbomodule.core.interfaces.TurboModule
import java.util.HashMap

class NetworkPackage: TurboReactPackage() {
    override fun getModule(name: String?, reactContext: ReactApplicationContext): NativeModule? {
        // Only RTNGaeaNetwork is served here. Any other name yields null.
        return if (name == RTNGaeaNetwork.NAME) {
            RTNGaeaNetwork(reactContext)
        } else {
            null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        val moduleInfos: MutableMap<String, ReactModuleInfo> = HashMap()
        val reactModuleList = arrayOf<Class<*>>(
            RTNGaeaNetwork::class.java
        )
        for (moduleClass in reactModuleList) {
            // Classes without @ReactModule are skipped and never registered.
            val reactModule = moduleClass.getAnnotation(
                ReactModule::class.java
            ) ?: continue
            // The TurboModule flag comes from whether the class implements TurboModule, not from
            // the annotation.
            moduleInfos[reactModule.name] = ReactModuleInfo(
                reactModule.name, moduleClass.name,
                true,  // canOverrideExistingModule
                reactModule.needsEagerInit, reactModule.hasConstants,
                reactModule.isCxxModule,
                TurboModule::class.java.isAssignableFrom(moduleClass)
            )
        }
        // The map is filled once, and the same instance is returned on every call.
        return ReactModuleInfoProvider {
            moduleInfos
        }
    }
}
