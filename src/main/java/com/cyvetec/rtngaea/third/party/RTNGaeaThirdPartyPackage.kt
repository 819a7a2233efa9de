/*
 * Registers RTNGaeaThirdParty with React Native. getModule creates the module when it is asked for
 * by name, and getReactModuleInfoProvider builds the module's metadata from the @ReactModule
 * annotation on its class.
 */
package com.cyvetec.rtngaea.third.party

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.turbomodule.core.interfaces.TurboModule

import java.util.HashMap

class RTNGaeaThirdPartyPackage : TurboReactPackage() {
    /**
     * Any name other than RTNGaeaThirdParty.NAME yields null, meaning this package supplies no
     * module by that name.
     */
    override fun getModule(name: String?, reactContext: ReactApplicationContext): NativeModule? =
            if (name == RTNGaeaThirdParty.NAME) {
                RTNGaeaThirdParty(reactContext)
            } else {
                null
            }

    /**
     * Each call builds a new map and captures it in the returned provider, so the provider always
     * hands back the entries built here.
     */
    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        val reactModuleInfoMap: MutableMap<String, ReactModuleInfo> = HashMap()
        val moduleList = arrayOf<Class<*>>(
                RTNGaeaThirdParty::class.java
        )
        for (moduleClass in moduleList) {
            val reactModule = moduleClass.getAnnotation(ReactModule::class.java)
            if (reactModule != null) {
                // A class without @ReactModule is skipped. canOverrideExistingModule is fixed to
                // true, the next three flags come from the annotation, and the last is true only
                // when the class implements TurboModule.
                reactModuleInfoMap[reactModule.name] = ReactModuleInfo(
                        reactModule.name,
                        moduleClass.name,
                        true,  // canOverrideExistingModule
                        reactModule.needsEagerInit,  // needsEagerInit
                        reactModule.hasConstants,  // hasConstants
                        reactModule.isCxxModule,  // isCxxModule
                        TurboModule::class.java.isAssignableFrom(moduleClass))
            }
        }
        return ReactModuleInfoProvider {
            reactModuleInfoMap
        }
    }

}
