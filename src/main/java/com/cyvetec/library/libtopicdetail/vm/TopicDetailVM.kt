/*
 * Holds a topic detail screen's state in LiveData and runs three actions: loading the detail,
 * sharing, and toggling the favourite. setTopicId must be called first, because each action
 * returns early while topicId is still -1. A load posts the success flag, the detail, the
 * favourite state and the continue-reading comic ID, and it posts business error codes to
 * errorCodeLiveData. A favourite toggle reads favLiveData to pick the new state and posts the
 * helper's result back to it.
 */
package com.cyvetec.library.libtopicdetail.vm

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.cyvetec.comic.topic.fav.BeforeCallback
import com.cyvetec.comic.topic.fav.FavTopicHelper
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.libtopicdetail.R
import com.cyvetec.library.libtopicdetail.base.viewmodel.BaseViewModel
import com.cyvetec.library.libtopicdetail.bean.TopicDetail
import com.cyvetec.library.libtopicdetail.net.TopicDetailApiClient
import com.cyvetec.library.libtopicdetail.net.TopicDetailInterface
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.codeprocessor.BizCodeHandler
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.net.model.BaseModel
import com.cyvetec.library.ui.loading.IKKLoading
import com.cyvetec.library.ui.loading.KKLoadingBuilder

/**
 * -1 marks both an unset topic ID and an unknown continue-reading comic.
 */
class TopicDetailVM : BaseViewModel() {
    // 专题详情
    private val topicDetailLiveData = MutableLiveData<TopicDetail>()

    // 收藏
    private val favLiveData = MutableLiveData<Boolean>()

    // 加载状态，是否加载成功
    private val loadStateLiveData = MutableLiveData<Boolean>()

    // 错误码
    private val errorCodeLiveData = MutableLiveData<Int>()

    // 继续观看的ID,漫画ID
    private val continueReadIdLiveData = MutableLiveData(-1L)

    // 专题的ID
    private var topicId = -1

    // 针对于收藏项目展示的专题名
    private var sourceName = "无"

    fun getTopicDetailLiveData(): MutableLiveData<TopicDetail> {
        return topicDetailLiveData
    }

    fun getFavLiveData(): MutableLiveData<Boolean> {
        return favLiveData
    }

    fun getLoadStateLiveData(): MutableLiveData<Boolean> {
        return loadStateLiveData
    }

    fun getErrorCodeLiveData(): MutableLiveData<Int> {
        return errorCodeLiveData
    }

    fun getContinueReadIdLiveData(): MutableLiveData<Long> {
        return continueReadIdLiveData
    }

    fun setTopicId(topicId: Int) {
        this.topicId = topicId
    }

    fun getTopicId(): Int {
        return this.topicId
    }

    fun setSourceName(sourceName: String) {
        this.sourceName = sourceName
    }

    fun loadTopicDetail() {
        if (topicId == -1)
            return
        TopicDetailInterface.instance.topicDetail(
            topicId.toString(),
            "0",
            true
        ).setBizCodeHandler(object : BizCodeHandler {
            // Returns false for the success code. For any other code it posts that code to
            // errorCodeLiveData and returns true.
            override fun handleBizCode(errorCode: Int, errorMsg: String?): Boolean {
                return if (errorCode == BaseModel.CODE_SUCCESS) {
                    false
                } else {
                    errorCodeLiveData.postValue(errorCode)
                    true
                }
            }
        }).enqueue(object : UiCallBack<TopicDetail> {
            // postValue lets these be set from any thread. The load state is posted before the
            // detail and the favourite flag.
            override fun onSuccessful(response: TopicDetail) {
                loadStateLiveData.postValue(true)
                topicDetailLiveData.postValue(response)
                favLiveData.postValue(response.topicInfo.isFavourite)
                // Posted only when a continue-reading comic exists. Otherwise the earlier value
                // stays, which is -1 until one is loaded.
                response.topicInfo.continueReadComic?.apply {
                    continueReadIdLiveData.postValue(this.comicId)
                }
            }

            // Only the load state changes on failure, so the detail and favourite keep their
            // previous values.
            override fun onFailure(e: NetException) {
                loadStateLiveData.postValue(false)
            }
        })
    }

    fun share(context: Context) {
        if (topicId == -1)
            return
        // The dialog cannot be cancelled by the user. ShareListCallback dismisses it on both
        // success and failure.
        val loading = KKLoadingBuilder.NormalLoadingBuilder(context)
            .setCancelable(false)
            .setTitle(ResourcesUtils.getString(R.string.FindFragment_res_id_2_1641867744))
            .build() as IKKLoading
        loading.show()
        TopicDetailApiClient.getShareList(topicId, ShareListCallback(loading, context))
    }

    fun toggleFav(view: View, context: Context) {
        if (topicId == -1)
            return
        // An unknown state counts as not favourited, so the first toggle subscribes: a null value
        // leads to subscribe(true).
        val isFav = favLiveData.value ?: false
        FavTopicHelper.create(context)
            .topicId(topicId.toLong())
            .topicName(sourceName)
            .subscribe(!isFav)
            .favSourceType(23)
            .sourceName(UIUtil.getString(R.string.fav_topic))
            .showToast(true)
            .callback(object : BeforeCallback {
                override fun onCallback(success: Boolean, favNow: Boolean) {
                    // Posts favNow whether or not the call succeeded, so favLiveData follows what
                    // the helper reports.
                    favLiveData.postValue(favNow)
                }

                override fun onBeforeCallback(isFav: Boolean) {
                }

            }).submit()
    }

}
