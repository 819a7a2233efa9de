package com.cyvetec.library.keyValueStorage.sp

import android.content.SharedPreferences
import android.text.TextUtils

import com.cyvetec.library.kv.api.IKvOperation

/**
 * Backed by SharedPreferences. Empty or null keys are ignored: puts and remove do nothing, and
 * getters return defaultValue.
 */
internal class SpKeyValueOperation(private val sp: SharedPreferences) :
    IKvOperation {
    /**
     * One editor is created on first use and shared by all puts and remove. Pending changes are
     * persisted only by apply or commit.
     */
    private val editorLazy = lazy { sp.edit() }

    companion object {
    }

    override fun putInt(key: String?, value: Int): IKvOperation {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        editor.putInt(key, value)
        return this
    }

    override fun clear(): IKvOperation {
        // Uses a separate editor and commits at once. Edits pending on the shared editor are not
        // cleared and still take effect on the next apply or commit.
        sp.edit().clear().commit()
        return this
    }

    override fun putLong(key: String?, value: Long): IKvOperation {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        editor.putLong(key, value)
        return this
    }

    override fun getFloat(key: String?, defaultValue: Float): Float {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return sp.getFloat(key, defaultValue)
    }

    override fun putBoolean(key: String?, value: Boolean): IKvOperation {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        editor.putBoolean(key, value)
        return this
    }

    /**
     * Updates memory at once and writes to disk in the background. The same shared editor keeps
     * collecting later edits.
     */
    override fun apply() {
        return editor.apply()
    }

    override fun getString(key: String?, defaultValue: String?): String? {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return sp.getString(key, defaultValue)
    }

    override fun getLong(key: String?, defaultValue: Long): Long {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return sp.getLong(key, defaultValue)
    }

    override fun putFloat(key: String?, value: Float): IKvOperation {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        editor.putFloat(key, value)
        return this
    }

    /**
     * Writes synchronously and returns whether the write succeeded.
     */
    override fun commit(): Boolean {
        return editor.commit()
    }

    override fun remove(key: String?): IKvOperation {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        editor.remove(key)
        return this
    }

    private val editor: SharedPreferences.Editor
        get() {
            return editorLazy.value
        }

    override fun getInt(key: String?, defaultValue: Int): Int {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return sp.getInt(key, defaultValue)
    }

    override fun getAll(): Map<String, Any> {
        return sp.all as Map<String, Any>
    }

    override fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return sp.getBoolean(key, defaultValue)
    }

    override fun putString(key: String?, value: String?): IKvOperation {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        editor.putString(key, value)
        return this
    }
}
