package com.cyvetec.comic.librarytopicdetailapi

import android.content.Context
import android.view.View

import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.comic.rest.model.API.topicnew.Comic

/**
 * 专题详情模块内部埋点方法提供接口
 */
interface ITopicDetailTrackService : IProvider {
    /**
     * 曝光事件
     */
    fun trackComicExposure(rootView: View, comicModel: Comic, contentPosition: Int)

    /**
     * 跳转专题详情页面
     */
    fun showTopicDetailsFragment(rootView: View, topicId: Long, topicName: String? = "Details")

    /**
     * 跳转专题目录页
     */
    fun showTopicCatalogueFragment(rootView: View, topicId: Long, topicName: String? = "Catalogue")

    /**
     * Topic trackerEvent
     */
    fun trackTopicEvent(context: Context, eventName: String)
}
