/*
 * Implements the home discovery tracking interface with empty bodies, so topic and card clicks,
 * exposures and category tab taps are accepted and dropped. Because nothing is stored, the
 * non-null Topic and ICardViewModel arguments are required only by the signatures, and the calls
 * may come in any order.
 */
package dordero.asia.fareast.modularization.track

import android.content.Context
import android.view.View
import com.cyvetec.comic.business.find.recmd2.ICardViewModel
import com.cyvetec.comic.rest.model.Topic
import com.cyvetec.library.client.homefind.api.provider.other.IHomeFindAbroadTrackService

class IHomeFindAbroadTrackServiceImpl : IHomeFindAbroadTrackService {
    override fun trackTopicClick(
        view: View,
        topicId: Long,
        topic: Topic,
        position: Int
    ) {

    }

    override fun trackViewExposure(view: View, topicId: Long) {

    }

    override fun trackCardClick(
        view: View,
        cardViewModel: ICardViewModel,
        position: Int
    ) {

    }

    override fun trackCardExposure(
        view: View,
        position: Int,
        cardViewModel: ICardViewModel,
        groupIndex: Int
    ) {

    }

    override fun trackCategoryTab(view: View, categoryId: Int) {

    }

    override fun init(context: Context?) {
    }
}
