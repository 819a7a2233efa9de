package com.cyvetec.library.collector.listener

import com.cyvetec.library.collector.model.CollectInput

/**
 * 收集前对输入的加工（例如按配置文件补充字段）
 */
interface CollectInputProcessor {
    fun transform(collectInput: CollectInput)
}
