// Stand-in for com.facebook.react.bridge.Arguments (React Native): conversions between JS values
// and Android types.
package com.facebook.react.bridge

import android.os.Bundle

object Arguments {
    @JvmStatic
    fun toBundle(readableMap: ReadableMap?): Bundle? {
        if (readableMap == null) {
            return null
        }
        val bundle = Bundle()
        for ((key, value) in readableMap.entryIterator) {
            when (value) {
                null -> bundle.putString(key, null)
                is Boolean -> bundle.putBoolean(key, value)
                is Number -> bundle.putDouble(key, value.toDouble())
                is String -> bundle.putString(key, value)
                is ReadableMap -> bundle.putBundle(key, toBundle(value))
                is ReadableArray -> bundle.putSerializable(key, value.toArrayList())
                else -> throw IllegalArgumentException("Could not convert object with key: $key.")
            }
        }
        return bundle
    }
}
