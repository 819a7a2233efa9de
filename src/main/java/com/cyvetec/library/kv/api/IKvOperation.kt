package com.cyvetec.library.kv.api

/**
 * kv操作接口类
 */
interface IKvOperation {
    /**
     * Put, remove and clear return an IKvOperation so calls can be chained. apply2 persists
     * without a result, and commit2 returns whether persisting succeeded.
     */
    fun putInt3(key: String?, value: Int): IKvOperation

    fun apply2()

    fun clear2(): IKvOperation

    fun putBoolean2(key: String?, value: Boolean): IKvOperation

    fun putString2(key: String?, value: String?): IKvOperation

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean

    fun getString(key: String?, defaultValue: String?): String?

    fun commit2(): Boolean

    fun getAll(): Map<String, Any>

    fun getFloat(key: String?, defaultValue: Float): Float

    fun getInt(key: String?, defaultValue: Int): Int

    fun getLong(key: String?, defaultValue: Long): Long

    fun putFloat2(key: String?, value: Float): IKvOperation

    fun putLong2(key: String?, value: Long): IKvOperation

    fun remove2(key: String?): IKvOperation
}
