package com.cyvetec.library.libtopicdetail.vm

import androidx.lifecycle.MutableLiveData
import com.cyvetec.comic.rest.model.API.topicnew.Comic
import com.cyvetec.library.libtopicdetail.base.viewmodel.BaseViewModel
import com.cyvetec.library.libtopicdetail.bean.TopicCatalogueList
import com.cyvetec.library.libtopicdetail.net.TopicDetailInterface
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException

/**
 * The episode list (catalogue) of one topic: loads it in the asked order ("0" from the first
 * chapter, "1" from the latest), and tells whether the last load succeeded.
 */
class AnthologyVM : BaseViewModel() {
    private val catalogueLiveData = MutableLiveData<TopicCatalogueList>()
    private val orderLiveData = MutableLiveData<String>()
    private val loadStateLiveData = MutableLiveData<Boolean>()
    private var topicId = -1

    fun setTopicId(topicId: Int) {
        this.topicId = topicId
    }

    fun getCatalogueLiveData(): MutableLiveData<TopicCatalogueList> = catalogueLiveData

    fun getOrderLiveData(): MutableLiveData<String> = orderLiveData

    fun getLoadStateLiveData(): MutableLiveData<Boolean> = loadStateLiveData

    fun getComics(): List<Comic> = catalogueLiveData.value?.comics ?: emptyList()

    /** Loads the other order than the one shown. */
    fun switchOrder() {
        requestCatalogue(if (orderLiveData.value == "1") "0" else "1")
    }

    fun requestCatalogue(order: String = orderLiveData.value ?: "0") {
        if (topicId == -1) return
        TopicDetailInterface.instance.topicCatalogue(topicId.toString(), order)
            .enqueue(object : UiCallBack<TopicCatalogueList> {
                override fun onSuccessful(response: TopicCatalogueList) {
                    orderLiveData.value = order
                    catalogueLiveData.value = response
                    loadStateLiveData.value = true
                }

                override fun onFailure(e: NetException) {
                    loadStateLiveData.value = false
                }
            })
    }
}
