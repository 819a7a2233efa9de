/*
 * Acts as a Kotlin read/write property delegate that keeps one value under the fixed key name in a
 * key-value store. Each read and write goes through operation, which picks one of three named
 * stores by storeType. Only Long, String, Int, Boolean and Float are supported, and any other type
 * throws IllegalArgumentException.
 */
package com.cyvetec.utils

import android.content.Context
import com.cyvetec.library.kv.api.IKvOperation
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Preference 工具类
 */
class KtPreferenceUtils<T>(private val context: Context,
                           private val name: String,
                           private val default: T,
                           private val storeType: Int
) : ReadWriteProperty<Any?, T> {

    /**
     * Each store is built on first use and then reused by every later access.
     */
    val prefs: IKvOperation by lazy {
        Kv().config()
                .setName("prefs")
                .setSharedMode(Context.MODE_PRIVATE)
                .create()
    }

    val vipPrefs: IKvOperation by lazy {
        Kv().config()
                .setName("vip_prefs")
                .setSharedMode(Context.MODE_PRIVATE)
                .create()
    }

    val vipAccountPrefs: IKvOperation by lazy {
        Kv().config()
                .setName("vip_account_prefs")
                .setSharedMode(Context.MODE_PRIVATE)
                .create()
    }

    /**
     * The value's runtime type chooses the putter, and apply() commits the write; a null value
     * matches no branch and throws.
     */
    private fun <U> saveValue(name: String, key: U) = with(operation) {
        when (key) {
            is Long -> putLong(name, key)
            is String -> putString(name, key)
            is Int -> putInt(name, key)
            is Boolean -> putBoolean(name, key)
            is Float -> putFloat(name, key)
            else -> throw IllegalArgumentException("This type can be saved into Preferences")
        }.apply()
    }

    /**
     * The type of default, not of the stored entry, chooses the getter, so the declared type must
     * match what was written; a null String falls back to default.
     */
    private fun <U> loadValue(name: String, default: U): U = with(operation) {
        val value: Any = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default) ?: default
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("This type can be saved into Preferences")
        }
        @Suppress("UNCHECKED_CAST")
        return value as U
    }

    /**
     * Evaluated on every access: 2 selects vipPrefs, 3 selects vipAccountPrefs, and any other
     * value, including 1, selects prefs.
     */
    val operation: IKvOperation
        get() = when (storeType) {
            2 -> vipPrefs
            3 -> vipAccountPrefs
            else -> prefs
        }
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = loadValue(name, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        saveValue(name, value)
    }
}
