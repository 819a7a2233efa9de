package com.cyvetec.comic.librarytopicdetailapi

import android.content.Context
import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.comic.comicdetails.model.SourceData
import com.cyvetec.comic.rest.model.Topic

/**
 * Opens a topic's detail page (ITopicDetailDataProviderImpl, route /topic/detail).
 */
interface ITopicDetailDataProvider : IProvider {

    fun openTopicDetail(context: Context, topicId: Long)

    /**
     * clickItemPosition is the tapped item's position in its list.
     */
    fun openTopicDetailAt(context: Context?, topicId: Long, clickItemPosition: Int)

    /**
     * hot marks an open from a hot list.
     */
    fun openTopicDetailWithFlag(context: Context?, topicId: Long, clickItemPosition: Int, hot: Boolean)

    fun openTopicWithSource(context: Context?, topic: Topic, clickItemPosition: Int, sourceData: SourceData?)
}
