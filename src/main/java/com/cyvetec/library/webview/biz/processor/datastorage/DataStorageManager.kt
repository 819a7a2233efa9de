package com.cyvetec.library.webview.biz.processor.datastorage

import android.content.Context
import com.cyvetec.library.base.Global

/**
 * The data web pages store in the app by key (JSON text), kept across runs.
 */
object DataStorageManager {
    private const val FILE = "hybrid_data_storage"

    private val prefs get() = Global.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun saveData(key: String?, data: String?): Boolean {
        if (key.isNullOrEmpty() || data == null) return false
        return prefs.edit().putString(key, data).commit()
    }

    fun getData(key: String?): String? = if (key.isNullOrEmpty()) null else prefs.getString(key, null)

    fun removeData(key: String?): Boolean {
        if (key.isNullOrEmpty() || !prefs.contains(key)) return false
        return prefs.edit().remove(key).commit()
    }
}
