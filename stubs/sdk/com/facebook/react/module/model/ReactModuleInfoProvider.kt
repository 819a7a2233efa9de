// Stand-in for com.facebook.react.module.model.ReactModuleInfoProvider (React Native).
package com.facebook.react.module.model

fun interface ReactModuleInfoProvider {
    fun getReactModuleInfos(): Map<String, ReactModuleInfo>
}
