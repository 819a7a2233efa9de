package com.cyvetec.library.keyValueStorage.sp

import android.content.Context
import com.cyvetec.library.base.Global
import com.cyvetec.library.kv.api.IKvOperation
import com.cyvetec.library.kv.api.KvMode

/**
 * SharedPreferences 实现的 kv 存储，每个名称对应一个 SharedPreferences 文件
 */
object SpManager {

    fun getKeyValueOperation(name: String?, mode: KvMode): IKvOperation {
        val spMode = if (mode == KvMode.MULTI_PROCESS_MODE) Context.MODE_MULTI_PROCESS else Context.MODE_PRIVATE
        return SpKeyValueOperation(Global.getContext().getSharedPreferences(name, spMode))
    }
}
