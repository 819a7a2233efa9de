/*
 * Adapts an MMKV instance to IKvOperation by calling the same-named MMKV method for each
 * operation. Writes go straight to mmkv, and this class holds no editor or pending state. The
 * getters pass defaultValue through, so MMKV decides what a missing key yields. Put, remove and
 * clear return this, so calls can be chained.
 */
package com.cyvetec.library.kv.impl

import android.text.TextUtils

import com.cyvetec.library.kv.api.IKvOperation
import com.tencent.mmkv.MMKV

/**
 * Only putInt, putFloat, putBoolean and putString skip empty or null keys. The getters,
 * putLong and remove pass the key to MMKV as given.
 */
internal class MMKvOperation(private val mmkv: MMKV) : IKvOperation {

    override fun putInt(key: String?, value: Int): IKvOperation {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        mmkv.putInt(key, value)
        return this
    }

    /**
     * The key reaches MMKV as given, even empty or null, unlike putFloat just below.
     */
    override fun getFloat(key: String?, defaultValue: Float): Float {
        return mmkv.getFloat(key, defaultValue)
    }

    override fun putFloat(key: String?, value: Float): IKvOperation {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        mmkv.putFloat(key, value)
        return this
    }


    override fun getInt(key: String?, defaultValue: Int): Int {
        return mmkv.getInt(key, defaultValue)
    }


    override fun remove(key: String?): IKvOperation {
        mmkv.remove(key)
        return this
    }

    override fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return mmkv.getBoolean(key, defaultValue)
    }

    /**
     * Forwarded to MMKV even though each put has already been handed to mmkv directly.
     */
    override fun apply() {
        mmkv.apply()
    }

    /**
     * Returns MMKV's all map, viewed as Map<String, Any>.
     */
    override fun getAll(): Map<String, Any> {
        return mmkv.all as Map<String, Any>
    }

    override fun putBoolean(key: String?, value: Boolean): IKvOperation {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        mmkv.putBoolean(key, value)
        return this
    }

    override fun getString(key: String?, defaultValue: String?): String? {
        return mmkv.getString(key, defaultValue)
    }

    /**
     * Returns MMKV's commit result as is.
     */
    override fun commit(): Boolean {
        return mmkv.commit()
    }

    /**
     * Removes every key in this MMKV instance immediately, with no apply or commit needed.
     */
    override fun clear(): IKvOperation {
        mmkv.clear()
        return this
    }

    override fun putLong(key: String?, value: Long): IKvOperation {
        mmkv.putLong(key, value)
        return this
    }

    override fun getLong(key: String?, defaultValue: Long): Long {
        return mmkv.getLong(key, defaultValue)
    }

    /**
     * A null value is passed on to MMKV; only the key is checked.
     */
    override fun putString(key: String?, value: String?): IKvOperation {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        mmkv.putString(key, value)
        return this
    }
}
