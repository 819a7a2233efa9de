/*
 * Picks one key-value backend when the wrapper is built and forwards every IKvOperation call to
 * it. The init block builds KeyValueImpl by reflection and asks it for an operation for the given
 * name and mode. If that yields null, SpManager supplies the operation instead. Getters, apply and
 * commit return the delegate's results unchanged. Put, remove and clear return the delegate
 * itself, so a chained call after the first one goes straight to the backend.
 */
package com.cyvetec.library.keyValueStorage.sp

import com.cyvetec.library.base.utils.ReflectUtils
import com.cyvetec.library.kv.api.IKvImpl
import com.cyvetec.library.kv.api.IKvOperation
import com.cyvetec.library.kv.api.KvMode

/**
 * 包装类，优先使用kv实现，kv实现不可用时使用sp实现
 */
class KvOperationWrapper(name: String?, mode: KvMode) :
    IKvOperation{
    /**
     * Fixed once in init and never replaced; the wrapper keeps no other state.
     */
    private val delegate: IKvOperation

    companion object {
    }

    /**
     * A null from the reflective construction or from getKvOperation leads to the SpManager
     * fallback; an object of any other type makes the nullable cast throw ClassCastException.
     */
    init {
        // 通过反射创建kv实现
        val keyValueImpl = ReflectUtils.newInstance(ReflectUtils.getConstructor("com.cyvetec.library.kv.impl.KeyValueImpl")) as IKvImpl?
        delegate = keyValueImpl?.getKvOperation(name, mode) ?: SpManager.getKeyValueOperation(name, mode)
    }

    override fun putInt(key: String?, value: Int): IKvOperation {
        delegate.putInt(key, value)
        return delegate
    }

    override fun clear(): IKvOperation {
        delegate.clear()
        return delegate
    }

    override fun putLong(key: String?, value: Long): IKvOperation {
        delegate.putLong(key, value)
        return delegate
    }

    override fun getAll(): Map<String, Any> {
        return delegate.getAll()
    }

    override fun getFloat(key: String?, defaultValue: Float): Float {
        return delegate.getFloat(key, defaultValue)
    }

    override fun putBoolean(key: String?, value: Boolean): IKvOperation {
        delegate.putBoolean(key, value)
        return delegate
    }

    override fun apply() {
        return delegate.apply()
    }

    override fun getString(key: String?, defaultValue: String?): String? {
        return delegate.getString(key, defaultValue)
    }

    override fun getLong(key: String?, defaultValue: Long): Long {
        return delegate.getLong(key, defaultValue)
    }

    override fun putFloat(key: String?, value: Float): IKvOperation {
        delegate.putFloat(key, value)
        return delegate
    }

    override fun remove(key: String?): IKvOperation {
        delegate.remove(key)
        return delegate
    }

    override fun commit(): Boolean {
        return delegate.commit()
    }

    override fun getInt(key: String?, defaultValue: Int): Int {
        return delegate.getInt(key, defaultValue)
    }

    override fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return delegate.getBoolean(key, defaultValue)
    }

    /**
     * Returns whatever the delegate's putString returns, rather than the delegate itself.
     */
    override fun putString(key: String?, value: String?): IKvOperation {
       return delegate.putString(key, value)
    }

}
