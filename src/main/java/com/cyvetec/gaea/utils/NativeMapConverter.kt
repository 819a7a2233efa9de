/*
 * Recursively copies org.json objects and arrays into React Native writable maps and arrays.
 * jsonToWritableMap and toWritableArray call each other for nested objects and arrays, so a tree
 * of any depth is converted in one pass. Both map scalar types the same way and return an empty
 * container for null input.
 */
package com.cyvetec.gaea.utils

import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 将JSON数据转换为WritableMap / WritableArray
 *
 */
object NativeMapConverter {

    /**
     * 将JSON字符串转换为WritableMap
     */
    fun jsonStringToMap(jsonStr : String) : WritableMap {
        // Malformed input makes the JSONObject constructor throw JSONException, which reaches the
        // caller.
        val jsonObject = JSONObject(jsonStr)
        return jsonToWritableMap(jsonObject)
    }

    /**
     * 将一个JSONObject 转换为 WriteMap
     */
    @Throws(JSONException::class)
    fun jsonToWritableMap(jsonMap : JSONObject?) : WritableMap {
        val writeNativeMap : WritableMap = WritableNativeMap()

        if (jsonMap == null) {
            return writeNativeMap
        }

        val iterator = jsonMap.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            // org.json returns numbers as Int, Long or Double depending on how they parsed, which
            // is why those three types are checked separately.
            val value = jsonMap.get(key)

            if (value is JSONObject) {
                writeNativeMap.putMap(key, jsonToWritableMap(value))
            } else if (value is JSONArray) {
                writeNativeMap.putArray(key, toWritableArray(value))
            } else if (value is Boolean) {
                writeNativeMap.putBoolean(key, value)
            } else if (value is Int) {
                writeNativeMap.putInt(key, value)
            } else if (value is Long) {
                // Long values are stored as doubles, so 5000000000 arrives as 5.0E9.
                writeNativeMap.putDouble(key, value.toDouble())
            } else if (value is Double) {
                writeNativeMap.putDouble(key, value)
            } else if (value is String) {
                writeNativeMap.putString(key, value)
            } else {
                // Anything else, including JSONObject.NULL, is written as its string form, so a
                // JSON null becomes the string "null".
                writeNativeMap.putString(key, value.toString())
            }
        }
        return writeNativeMap

    }

    /**
     * 将JSONArray 转换为 WriteableArray
     */

    @Throws(JSONException::class)
    fun toWritableArray(jsonArray : JSONArray?) : WritableArray {
        val writeNativeArray : WritableArray = WritableNativeArray()

        if (jsonArray == null) {
            return writeNativeArray
        }

        val length = jsonArray.length()
        // Elements are pushed in index order, so the result keeps the source array's order.
        for (i in 0 until length) {
            val value = jsonArray.get(i)

            if (value is JSONObject) {
                writeNativeArray.pushMap(jsonToWritableMap(value))
            } else if (value is JSONArray) {
                writeNativeArray.pushArray(toWritableArray(value))
            } else if (value is Boolean) {
                writeNativeArray.pushBoolean(value)
            } else if (value is Int) {
                writeNativeArray.pushInt(value)
            } else if (value is Long) {
                writeNativeArray.pushDouble(value.toDouble())
            } else if (value is Double) {
                writeNativeArray.pushDouble(value)
            } else if (value is String) {
                writeNativeArray.pushString(value)
            } else {
                writeNativeArray.pushString(value.toString())
            }
        }
        return writeNativeArray
    }
}
