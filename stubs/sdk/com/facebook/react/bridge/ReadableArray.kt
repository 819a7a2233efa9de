// Stand-in for com.facebook.react.bridge.ReadableArray (React Native): a JS array handed to Java.
package com.facebook.react.bridge

interface ReadableArray {
    fun size(): Int

    fun toArrayList(): ArrayList<Any?>
}
