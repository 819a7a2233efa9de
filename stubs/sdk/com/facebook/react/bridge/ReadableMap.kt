// Stand-in for com.facebook.react.bridge.ReadableMap (React Native): a JS object handed to Java.
package com.facebook.react.bridge

interface ReadableMap {
    fun getString(name: String): String?

    val entryIterator: Iterator<Map.Entry<String, Any?>>
}
