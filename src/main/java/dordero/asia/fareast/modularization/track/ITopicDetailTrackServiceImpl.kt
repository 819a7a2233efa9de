/*
 * Implements the topic detail tracking interface with empty bodies, so showing the details or
 * catalogue fragment, comic exposures and topic events record nothing. The show methods only serve
 * tracking here and do not display any fragment themselves.
 */
package dordero.asia.fareast.modularization.track

import android.content.Context
import android.view.View
import com.cyvetec.comic.librarytopicdetailapi.ITopicDetailTrackService
import com.cyvetec.comic.rest.model.API.topicnew.Comic

class ITopicDetailTrackServiceImpl : ITopicDetailTrackService {
    override fun showTopicDetailsFragment(view: View, topicId: Long, curBlock: String?) {
    }

    override fun showTopicCatalogueFragment(view: View, topicId: Long, curBlock: String?) {
    }

    override fun trackComicExposure(view: View, comic: Comic, position: Int) {
    }

    override fun trackTopicEvent(context: Context, eventName: String) {
    }

    override fun init(context: Context?) {
    }
}
