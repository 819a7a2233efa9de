package com.cyvetec.library.kv.impl

import android.text.TextUtils

import com.cyvetec.library.kv.api.IKvOperation
import com.tencent.mmkv.MMKV

/**
 * Only putInt3, putFloat2, putBoolean2 and putString2 skip empty or null keys. The getters,
 * putLong2 and remove2 pass the key to MMKV as given.
 */
internal class MMKvOperation(private val mmkv: MMKV) : IKvOperation {

    override fun putInt3(key: String?, value: Int): IKvOperation {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        mmkv.putInt(key, value)
        return this
    }

    override fun getFloat(key: String?, defaultValue: Float): Float {
        return mmkv.getFloat(key, defaultValue)
    }

    override fun putFloat2(key: String?, value: Float): IKvOperation {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        mmkv.putFloat(key, value)
        return this
    }


    override fun getInt(key: String?, defaultValue: Int): Int {
        return mmkv.getInt(key, defaultValue)
    }


    override fun remove2(key: String?): IKvOperation {
        mmkv.remove(key)
        return this
    }

    override fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return mmkv.getBoolean(key, defaultValue)
    }

    /**
     * MMKV stores each put as it is made. apply and commit come from its SharedPreferences.Editor
     * support.
     */
    override fun apply2() {
        mmkv.apply()
    }

    override fun getAll(): Map<String, Any> {
        return mmkv.all as Map<String, Any>
    }

    override fun putBoolean2(key: String?, value: Boolean): IKvOperation {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        mmkv.putBoolean(key, value)
        return this
    }

    override fun getString(key: String?, defaultValue: String?): String? {
        return mmkv.getString(key, defaultValue)
    }

    override fun commit2(): Boolean {
        return mmkv.commit()
    }

    /**
     * Removes every key in this MMKV instance immediately, with no apply2 or commit2 needed.
     */
    override fun clear2(): IKvOperation {
        mmkv.clear()
        return this
    }

    override fun putLong2(key: String?, value: Long): IKvOperation {
        mmkv.putLong(key, value)
        return this
    }

    override fun getLong(key: String?, defaultValue: Long): Long {
        return mmkv.getLong(key, defaultValue)
    }

    override fun putString2(key: String?, value: String?): IKvOperation {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        mmkv.putString(key, value)
        return this
    }
}
