/*
 * A property delegate that reads and writes one key in the store named by prefsName, which
 * KvManager supplies lazily. Reads and writes choose a typed getter or putter from the runtime
 * type of the value. Only Int, Long, Boolean, Float and String are handled, and any other type
 * throws IllegalArgumentException.
 */
package com.zalneren.kv

import android.content.Context
import com.cyvetec.library.keyValueStorage.sp.KvManager
import com.cyvetec.library.kv.api.IKvOperation
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class KtPreferenceForMediaPickerUtils<T>(
    private val context: Context,
    private val name: String,
    private val defaultValue: T
) : ReadWriteProperty<Any?, T> {

    /**
     * Every instance uses this same store, and the name argument only picks the key inside it.
     */
    val prefsName = "com_cyvetec_media_picker"

    val prefs: IKvOperation by lazy {
        KvManager.getKvOperation(prefsName)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return findPreference(name, defaultValue as T)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putPreference(name, value)
    }

    private fun <U> putPreference(key: String, value: U) {
        with(
            when (value) {
                is Int -> prefs.putInt(key, value)
                is Long -> prefs.putLong(key, value)
                is Boolean -> prefs.putBoolean(key, value)
                is Float -> prefs.putFloat(key, value)
                is String -> prefs.putString(key, value)
                else -> throw IllegalArgumentException("This type can be saved into Preferences")
            }
        ) {
            apply()
        }
    }

    private fun <T> findPreference(key: String, default: T): T = with(prefs) {
        // The getter follows the default's runtime type, not T, so a default of 0 reads through
        // getInt and 0L through getLong; a null String falls back to the default.
        val res: Any = when (default) {
            is Int -> prefs.getInt(key, default as Int)
            is Long -> prefs.getLong(key, default as Long)
            is Boolean -> prefs.getBoolean(key, default as Boolean)
            is Float -> prefs.getFloat(key, default as Float)
            is String -> prefs.getString(key, default as String) ?: default
            else -> throw IllegalArgumentException("This type can be saved into Preferences")
        }
        res as T
    }

    /**
     * Exposes the same lazily created store for direct access.
     */
    val operation: IKvOperation
        get() = prefs
}
