/*
 * Registers the account module with React Native's TurboReactPackage: getModule builds an instance
 * only for the matching name, and getReactModuleInfoProvider describes that module from its
 * @ReactModule annotation.
 */
package com.cyvetec.rtngaea.account

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.turbomodule.core.interfaces.TurboModule

class RTNGaeaAccountPackage : TurboReactPackage() {
    /**
     * Any other name returns null, so this package supplies just one module.
     */
    override fun getModule(name: String?, reactContext: ReactApplicationContext): NativeModule? =
        if (name == RTNGaeaAccount.NAME) {
            RTNGaeaAccount(reactContext)
        } else {
            null
        }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        val moduleInfos: MutableMap<String, ReactModuleInfo> = HashMap()
        arrayOf<Class<*>>(RTNGaeaAccount::class.java).forEach { moduleClass ->
            val annotation = moduleClass.getAnnotation(ReactModule::class.java) ?: return@forEach
            // The last flag is true when the class implements TurboModule; the other flags are
            // copied from the annotation, and the module may override an existing one of the same
            // name.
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
