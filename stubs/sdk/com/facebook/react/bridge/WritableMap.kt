// Stand-in for com.facebook.react.bridge.WritableMap (React Native): a JS object built in Java.
package com.facebook.react.bridge

interface WritableMap : ReadableMap {
    fun putBoolean(key: String, value: Boolean)

    fun putDouble(key: String, value: Double)

    fun putInt(key: String, value: Int)

    fun putString(key: String, value: String?)

    fun putArray(key: String, value: ReadableArray?)

    fun putMap(key: String, value: ReadableMap?)
}
