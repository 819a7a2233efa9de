package com.cyvetec.library.keyValueStorage.sp

import com.cyvetec.library.kv.api.IKvOperation
import com.cyvetec.library.kv.api.KvMode
import java.util.concurrent.ConcurrentHashMap

/**
 * kv存储入口：同一名称只创建一个存储，所有调用方共用它（及它未提交的修改）
 */
class KvManager {

    companion object {
        private const val DEFAULT_NAME = "kv_default"

        private val operations = ConcurrentHashMap<String, IKvOperation>()

        fun getKvOperation(name: String?, mode: KvMode = KvMode.SINGLE_PROCESS_MODE): IKvOperation {
            val key = name.orEmpty()
            operations[key]?.let { return it }
            synchronized(operations) {
                return operations.getOrPut(key) { KvOperationWrapper(name, mode) }
            }
        }

        fun getDefault(): IKvOperation {
            return getKvOperation(DEFAULT_NAME, KvMode.SINGLE_PROCESS_MODE)
        }
    }
}
