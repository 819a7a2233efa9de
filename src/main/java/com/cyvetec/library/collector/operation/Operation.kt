package com.cyvetec.library.collector.operation

import com.cyvetec.library.collector.model.CollectInput
import com.cyvetec.library.collector.model.CollectItem

/**
 * 按字段计算值；与该字段无关时返回 null
 */
interface Operation {
    fun collect(item: CollectItem, input: CollectInput): Any?
}
