package com.cyvetec.library.collector.listener

import com.cyvetec.library.collector.model.CollectOutput

interface OnCollectListener {
    fun onCompleteInWorkerThread(output: CollectOutput)
}
