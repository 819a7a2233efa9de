// Stand-in for com.facebook.react.bridge.NativeModuleRegistry (React Native): the native modules
// of one React instance, made from its packages when first asked for.
package com.facebook.react.bridge

import com.facebook.react.ReactPackage
import com.facebook.react.TurboReactPackage

class NativeModuleRegistry(
    private val reactContext: ReactApplicationContext,
    private val packages: List<ReactPackage>
) {
    private val modules = HashMap<Class<*>, NativeModule>()

    @Synchronized
    fun <T : NativeModule> getModule(moduleInterface: Class<T>): T? {
        val module = modules[moduleInterface] ?: create(moduleInterface)?.also { modules[moduleInterface] = it }
        return module?.let { moduleInterface.cast(it) }
    }

    private fun create(moduleInterface: Class<*>): NativeModule? {
        for (reactPackage in packages) {
            if (reactPackage is TurboReactPackage) {
                for (info in reactPackage.getReactModuleInfoProvider().getReactModuleInfos().values) {
                    if (info.className() == moduleInterface.name) {
                        return reactPackage.getModule(info.name(), reactContext)
                    }
                }
            } else {
                reactPackage.createNativeModules(reactContext).firstOrNull { moduleInterface.isInstance(it) }
                    ?.let { return it }
            }
        }
        return null
    }
}
