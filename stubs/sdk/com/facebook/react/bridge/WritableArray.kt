// Stand-in for com.facebook.react.bridge.WritableArray (React Native): a JS array built in Java.
package com.facebook.react.bridge

interface WritableArray : ReadableArray {
    fun pushBoolean(value: Boolean)

    fun pushDouble(value: Double)

    fun pushInt(value: Int)

    fun pushString(value: String?)

    fun pushArray(array: ReadableArray?)

    fun pushMap(map: ReadableMap?)
}
