/*
 * Implements the topic detail provider by sending every open request to
 * TopicDetailManager.startDetail with the context and the topic id. The click position, hot flag
 * and source data are accepted but not used, and init does nothing.
 */
package dordero.asia.fareast.comic

import android.content.Context

import com.cyvetec.comic.comicdetails.model.SourceData
import com.cyvetec.comic.librarytopicdetailapi.ITopicDetailDataProvider
import com.cyvetec.comic.rest.model.Topic
import com.cyvetec.library.libtopicdetail.TopicDetailManager

class ITopicDetailDataProviderImpl : ITopicDetailDataProvider {

    override fun init(context: Context?) {
    }

    override fun openTopicDetail(context: Context, topicId: Long) {
        // startDetail takes an Int, so the Long id is narrowed with toInt, which keeps only its
        // low 32 bits.
        TopicDetailManager.startDetail(context, topicId.toInt())
    }

    override fun openTopicDetailAt(
        context: Context?,
        topicId: Long,
        clickItemPosition: Int
    ) {
        // The overloads that take a nullable context return silently when it is null; only
        // openTopicDetail requires a non-null one.
        context ?: return
        TopicDetailManager.startDetail(context, topicId.toInt())
    }

    override fun openTopicDetailWithFlag(
        context: Context?,
        topicId: Long,
        clickItemPosition: Int,
        hot: Boolean
    ) {
        context ?: return
        TopicDetailManager.startDetail(context, topicId.toInt())
    }

    override fun openTopicWithSource(
        context: Context?,
        topic: Topic,
        clickItemPosition: Int,
        sourceData: SourceData?
    ) {
        context ?: return
        TopicDetailManager.startDetail(context, topic.id.toInt())
    }
}
