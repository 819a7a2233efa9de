// Stand-in for com.facebook.react.bridge.WritableNativeArray (React Native). The real one lives in
// native memory; this one keeps its items in a Java list. Numbers are kept as Double, as JS sees
// them.
package com.facebook.react.bridge

open class WritableNativeArray : WritableArray {
    private val values = ArrayList<Any?>()

    override fun size(): Int = values.size

    override fun toArrayList(): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        for (value in values) {
            list.add(
                when (value) {
                    is ReadableMap -> Arguments.toBundle(value)
                    is ReadableArray -> value.toArrayList()
                    else -> value
                }
            )
        }
        return list
    }

    override fun pushBoolean(value: Boolean) {
        values.add(value)
    }

    override fun pushDouble(value: Double) {
        values.add(value)
    }

    override fun pushInt(value: Int) {
        values.add(value.toDouble())
    }

    override fun pushString(value: String?) {
        values.add(value)
    }

    override fun pushArray(array: ReadableArray?) {
        values.add(array)
    }

    override fun pushMap(map: ReadableMap?) {
        values.add(map)
    }

    override fun toString(): String = values.toString()
}
