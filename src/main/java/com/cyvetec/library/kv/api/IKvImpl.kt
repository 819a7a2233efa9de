package com.cyvetec.library.kv.api

/**
 * kv实现的入口，按名称与模式给出一个存储
 */
interface IKvImpl {
    fun getKvOperation(name: String?, mode: KvMode): IKvOperation?
}
