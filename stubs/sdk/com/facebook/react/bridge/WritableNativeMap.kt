// Stand-in for com.facebook.react.bridge.WritableNativeMap (React Native). The real one lives in
// native memory; this one keeps its entries in a Java map, in insertion order. Numbers are kept as
// Double, as JS sees them.
package com.facebook.react.bridge

open class WritableNativeMap : WritableMap {
    private val values = LinkedHashMap<String, Any?>()

    override fun getString(name: String): String? {
        if (!values.containsKey(name)) {
            throw NoSuchKeyException(name)
        }
        val value = values[name]
        if (value != null && value !is String) {
            throw UnexpectedNativeTypeException("Value for $name is not a String")
        }
        return value as String?
    }

    override val entryIterator: Iterator<Map.Entry<String, Any?>>
        get() = values.entries.iterator()

    override fun putBoolean(key: String, value: Boolean) {
        values[key] = value
    }

    override fun putDouble(key: String, value: Double) {
        values[key] = value
    }

    override fun putInt(key: String, value: Int) {
        values[key] = value.toDouble()
    }

    override fun putString(key: String, value: String?) {
        values[key] = value
    }

    override fun putArray(key: String, value: ReadableArray?) {
        values[key] = value
    }

    override fun putMap(key: String, value: ReadableMap?) {
        values[key] = value
    }

    override fun toString(): String = values.toString()
}
