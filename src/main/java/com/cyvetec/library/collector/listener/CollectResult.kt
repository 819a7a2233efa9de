package com.cyvetec.library.collector.listener

import com.cyvetec.library.collector.model.CollectOutput

interface CollectResult {
    fun onCollectResult(collectOutput: CollectOutput)
}
