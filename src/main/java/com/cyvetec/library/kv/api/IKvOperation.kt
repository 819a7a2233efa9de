package com.cyvetec.library.kv.api

/**
 * kv操作接口类
 */
interface IKvOperation {
    /**
     * Put, remove and clear return an IKvOperation so calls can be chained. apply persists
     * without a result, and commit returns whether persisting succeeded.
     */
    fun putInt(key: String?, value: Int): IKvOperation

    fun apply()

    fun clear(): IKvOperation

    fun putBoolean(key: String?, value: Boolean): IKvOperation

    fun putString(key: String?, value: String?): IKvOperation

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean

    fun getString(key: String?, defaultValue: String?): String?

    fun commit(): Boolean

    fun getAll(): Map<String, Any>

    fun getFloat(key: String?, defaultValue: Float): Float

    fun getInt(key: String?, defaultValue: Int): Int

    fun getLong(key: String?, defaultValue: Long): Long

    fun putFloat(key: String?, value: Float): IKvOperation

    fun putLong(key: String?, value: Long): IKvOperation

    fun remove(key: String?): IKvOperation
}
