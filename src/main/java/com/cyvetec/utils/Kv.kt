package com.cyvetec.utils

import android.content.Context
import com.cyvetec.library.keyValueStorage.sp.KvManager
import com.cyvetec.library.kv.api.IKvOperation
import com.cyvetec.library.kv.api.KvMode

/**
 * 按配置打开一个 kv 存储
 */
class Kv {

    fun config(): Config = Config()

    class Config {
        private var name: String? = null
        private var sharedMode: Int = Context.MODE_PRIVATE

        fun setName(name: String?): Config {
            this.name = name
            return this
        }

        fun setSharedMode(sharedMode: Int): Config {
            this.sharedMode = sharedMode
            return this
        }

        fun create(): IKvOperation {
            @Suppress("DEPRECATION")
            val mode = if (sharedMode and Context.MODE_MULTI_PROCESS != 0) KvMode.MULTI_PROCESS_MODE else KvMode.SINGLE_PROCESS_MODE
            return KvManager.getKvOperation(name, mode)
        }
    }
}
