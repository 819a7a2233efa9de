/*
 * Fetches the pay layer response for a topic, showing a loading view that can't be cancelled while
 * the PayInterface request runs, then forwards the result to the given IDataResult.
 */
package com.cyvetec.pay.layer.data

import com.cyvetec.library.arch.action.IDataResult
import com.cyvetec.library.arch.base.BaseArchActivity
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.ui.loading.IKKLoading
import com.cyvetec.library.ui.loading.KKLoadingBuilder
import com.cyvetec.pay.comic.layer.consume.model.ComicPayLayerResponse
import com.cyvetec.pay.net.PayInterface

/**
 * kotlin统一弹层数据请求诶
 */
class TopicLayerRepo {
    fun loadData(activity: BaseArchActivity?, data: TopicLayerData?, dataResult: IDataResult<ComicPayLayerResponse>) {
        var topicId = data?.topicId ?: 0L
        val season = data?.season ?: 0
        // A null activity, null data or a topic id of zero or less returns before any loading view
        // or request, and dataResult is never called.
        if (activity == null || topicId <= 0) {
            return
        }

        val loading: IKKLoading = KKLoadingBuilder.NormalLoadingBuilder(activity)
                .setCancelable(false)
                .setTitle("加载中")
                .build()
        loading.show()
        PayInterface.instance.getComicPayLayerData(topicId)
                .setEmergencyEnabled(true)
                .enqueue(object : UiCallBack<ComicPayLayerResponse> {
                    override fun onSuccessful(response: ComicPayLayerResponse) {
                        // Each callback dismisses the loading view before handing off, so the view
                        // closes on both success and failure.
                        loading.dismiss()
                        dataResult.onDataSucceed(response)
                    }

                    override fun onFailure(e: NetException) {
                        loading.dismiss()
                        dataResult.onDataFailed(e)
                    }

                }, activity)
    }

}
