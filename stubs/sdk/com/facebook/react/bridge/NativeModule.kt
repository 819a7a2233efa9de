// Stand-in for com.facebook.react.bridge.NativeModule (React Native): a Java module JS can call.
package com.facebook.react.bridge

interface NativeModule {
    fun getName(): String
}
